/*
 * Orders CommentInfo objects by create_time, oldest first. The unchecked cast means any element
 * that is not a CommentInfo throws ClassCastException.
 */
package app.user.listeners;

import com.veldevel.xiaozhi.model.CommentInfo;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class CommentDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return ComparisonsKt.compareValues(Long.valueOf(((CommentInfo) o1).getCreate_time()), Long.valueOf(((CommentInfo) o2).getCreate_time()));
    }
}
