/*
 * Tests the comment page for one concept. It checks row texts (nickname or masked phone, formatted
 * time, visibility label, like count), the empty state, posting public or only-me replies,
 * toggling likes, and who may delete. Comments are set up through `ApiService` after `login`
 * switches users, and `comments` reads back what the server returns for the current user. Rows are
 * read only after `framesUntil` has advanced the main looper until the list shows the expected
 * count.
 */
package com.veldevel.xiaozhi.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.widget.ReplyView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.base.ApiService;
import app.manager.ServiceProvider;

public class CommentActivityTest extends AppTestBase {
    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    private static JSONArray comments(String concept) {
        // The response data is a JSON string parsed into an array of comment objects.
        return JSON.parseArray(api().findQuestionMessages(concept).blockingFirst().getData());
    }

    /** The comment page as the card reader opens it. */
    private static CommentActivity open(String concept) {
        // Extras as the card reader sends them; `guide_name` is what the header shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("concept_id", concept).putExtra("guide_name", "每日一句").putExtra("concept_name", "慢一点");
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(CommentActivity a, int count) {
        RecyclerView list = a.findViewById(R.id.commentList);
        // Rows are laid out on the next frame.
        framesUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** Runs frames until the condition holds: rows are bound on the next layout. */
    private static void framesUntil(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            // Each check first advances the main looper clock by 20 ms, letting posted frames and
            // animations run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The row that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // When no row matches, the list itself is returned, so a later `findViewById` searches all
        // rows instead of failing on null.
        return list;
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void commentsShowNicknameOrMaskedPhoneTimeAndLikesAndAnEmptyState() throws Exception {
        login("13800001301");
        api().updateUserNickName("小明").blockingFirst();
        // Arguments are the text, the type `discussion`, the public flag as `"true"` or `"false"`,
        // and the concept id.
        api().sendMessage("说得好", "discussion", "true", "k22").blockingFirst();
        login("13800001302");
        api().sendMessage("记下了", "discussion", "false", "k22").blockingFirst();
        // `create_time` is in seconds, which is why it is multiplied by 1000 before formatting.
        long time = comments("k22").getJSONObject(0).getLongValue("create_time");

        CommentActivity a = open("k22");
        assertTrue(texts(a.findViewById(R.id.tvGuideName)).contains("每日一句"));
        RecyclerView list = rows(a, 2);
        String mine = texts(row(list, "记下了")), other = texts(row(list, "说得好"));
        String when = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(time * 1000));
        // A row with no nickname shows seven asterisks and the phone's last four digits. The texts
        // are joined with a newline after each: name, text, time, delete, visibility label, like
        // count.
        assertEquals("*******1302\n记下了\n" + when + "\n删除\n仅自己可见\n0\n", mine);
        assertEquals(View.VISIBLE, row(list, "记下了").findViewById(R.id.tvSeeSelf).getVisibility());
        assertEquals(View.GONE, row(list, "说得好").findViewById(R.id.tvSeeSelf).getVisibility());
        // A user with a nickname is shown by that nickname instead of the masked phone.
        assertTrue(other, other.startsWith("小明\n说得好\n") && other.endsWith("删除\n公开\n0\n"));

        // A concept with no comments shows the empty view and hides the list.
        CommentActivity empty = open("k23");
        waitFor(() -> empty.findViewById(R.id.llNoComment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.commentList).getVisibility());
    }

    @Test
    public void theReplyBoxSendsPublicOrOnlyMeAndTheListReloads() throws Exception {
        login("13800001303");
        CommentActivity a = open("k31");
        waitFor(() -> a.findViewById(R.id.llNoComment).getVisibility() == View.VISIBLE);
        ReplyView reply = a.findViewById(R.id.replyView);
        reply.getBtnReply().performClick();
        // An empty send only toasts; nothing reaches the server.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, comments("k31").size());

        reply.getEtComment().setText("第一条");
        reply.getBtnReply().performClick();
        waitForToast("评论成功！");
        // After a successful send the box is cleared and the list reloads; a comment sent without
        // touching the switch is public.
        assertEquals("", reply.getEtComment().getText().toString());
        rows(a, 1);
        assertTrue(comments("k31").getJSONObject(0).getBooleanValue("public_status"));

        // The switch turns the next comment into an only-me comment.
        reply.getLlSwitch().performClick();
        reply.getEtComment().setText("只给自己");
        reply.getBtnReply().performClick();
        RecyclerView list = rows(a, 2);
        assertEquals(View.VISIBLE, row(list, "只给自己").findViewById(R.id.tvSeeSelf).getVisibility());
        assertTrue(texts(row(list, "第一条")).contains("第一条\n"));
        // Exactly one of the two stored comments is not public.
        assertEquals(1, comments("k31").stream().filter(c -> !((com.alibaba.fastjson.JSONObject) c).getBooleanValue("public_status")).count());
        // Only its writer sees an "only me" comment.
        login("13800001304");
        assertEquals(1, comments("k31").size());
    }

    @Test
    public void likesToggleInPlaceAndOnlyOwnCommentsDelete() throws Exception {
        login("13800001305");
        api().sendMessage("别人的", "discussion", "true", "k32").blockingFirst();
        login("13800001306");
        api().sendMessage("自己的", "discussion", "true", "k32").blockingFirst();
        CommentActivity a = open("k32");
        RecyclerView list = rows(a, 2);

        row(list, "别人的").findViewById(R.id.llLike).performClick();
        // The row is bound again in place (after the change animation).
        framesUntil(() -> list.getChildCount() == 2 && texts(row(list, "别人的")).endsWith("\n1\n"));
        // The two counts are summed because the server's order of the comments is not relied on.
        assertEquals(1, comments("k32").getJSONObject(0).getIntValue("like_count") + comments("k32").getJSONObject(1).getIntValue("like_count"));
        row(list, "别人的").findViewById(R.id.llLike).performClick();
        waitForToast("取消点赞成功");
        framesUntil(() -> list.getChildCount() == 2 && texts(row(list, "别人的")).endsWith("\n0\n"));
        assertEquals(0, comments("k32").getJSONObject(0).getIntValue("like_count") + comments("k32").getJSONObject(1).getIntValue("like_count"));

        // Another member's comment stays: the server refuses and says so.
        row(list, "别人的").findViewById(R.id.tvDelete).performClick();
        // The server refuses to delete another member's comment, and its message appears as the
        // toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("不存在"));
        assertEquals(2, comments("k32").size());

        row(list, "自己的").findViewById(R.id.tvDelete).performClick();
        waitForToast("取消评论成功！");
        // Deleting the user's own comment leaves one row, the other member's.
        rows(a, 1);
        assertEquals("别人的", comments("k32").getJSONObject(0).getString("message_content"));
    }
}
