/*
 * Orders CommentInfo items by create_time, oldest first; both arguments are cast to CommentInfo,
 * so any other element type throws ClassCastException.
 */
package app.comment.list;

import com.veldevel.xiaozhi.model.CommentInfo;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class CreateTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        Long firstTime = Long.valueOf(((CommentInfo)a).getCreate_time());
        return ComparisonsKt.compareValues(firstTime, Long.valueOf(((CommentInfo)b).getCreate_time()));
    }
}
