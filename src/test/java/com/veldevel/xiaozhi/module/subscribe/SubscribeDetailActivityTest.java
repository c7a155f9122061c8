/*
 * Tests SubscribeDetailActivity, the paged card reader, under Robolectric. reader() logs in,
 * subscribes to guides and advances the server clock so the cards are issued. It then builds the
 * SubscribeInfo list in the order the Subscribe tab's list call returns it, and fills the concepts
 * field in step so that index i names the concept of list entry i. open and openCard start the
 * reader on one record. page waits until that record's view is bound and filled. swipe, or raw
 * MotionEvents, drive the pager. The assertions read view state, or record state fetched back
 * through the API.
 */
package com.veldevel.xiaozhi.module.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.model.ShareInfo;
import com.veldevel.xiaozhi.model.SubscribeInfo;
import com.veldevel.xiaozhi.module.comment.CommentActivity;
import com.veldevel.xiaozhi.module.creater.CreaterGuidesActivity;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView;
import com.veldevel.xiaozhi.module.subscribe.view.TextSongView;
import com.veldevel.xiaozhi.widget.AnswerOptionView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.ApiService;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;
import app.subscribe.detail.ShareActionHandler;
import unnamed.DialogButtonClickListener;

public class SubscribeDetailActivityTest extends AppTestBase {
    /**
     * Filled in parallel with the list that reader() returns. openCard finds a record by the
     * concept id's position in this list.
     */
    private final List<String> concepts = new ArrayList<>();

    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    /** Logs in, subscribes to the guides (points added for paid ones) and lets every card arrive; returns the cards as the Subscribe tab lists them. */
    private ArrayList<SubscribeInfo> reader(String phone, String... guides) throws Exception {
        // The added points let the user take paid guides as well as free ones.
        server.addPoints(login(phone), 50);
        for (String g : guides) {
            api().addPurchase(g, "0").blockingFirst();
        }
        // Three days later each subscribed guide has released its cards. g1 alone gives three.
        server.advanceDays(3);
        ArrayList<SubscribeInfo> list = new ArrayList<>();
        // OrderedField keeps each day's record_ids in the order the server sent them, so the list
        // matches the order the tab shows. An unordered map could reorder the cards within a day.
        JSONArray days = (JSONArray) JSON.parse(api().getMyConceptList("-1").blockingFirst().getData(), Feature.OrderedField);
        for (int i = 0; i < days.size(); i++) {
            JSONObject infos = days.getJSONObject(i).getJSONObject("record_infos");
            // One SubscribeInfo per record, stamped with its day's time, and the matching concept
            // id at the same index.
            for (String id : days.getJSONObject(i).getJSONObject("record_ids").keySet()) {
                list.add(new SubscribeInfo(days.getJSONObject(i).getString("day_time"), id));
                concepts.add(infos.getJSONObject(id).getString("concept_id"));
            }
        }
        return list;
    }

    private static SubscribeDetailActivity open(ArrayList<SubscribeInfo> list, String recordId, int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscribeDetailActivity.class)
                .putExtra("id", recordId).putExtra("day_time", "").putExtra("subscribe_list", list).putExtra("from", from);
        return Robolectric.buildActivity(SubscribeDetailActivity.class, intent).setup().get();
    }

    private SubscribeDetailActivity openCard(ArrayList<SubscribeInfo> list, String conceptId) {
        // Maps the concept id to its record through the shared index. If the concept never
        // arrived, indexOf gives -1 and list.get throws.
        return open(list, list.get(concepts.indexOf(conceptId)).record_id, SubscribeDetailActivity.Companion.getFROM_DEFAULT());
    }

    /** The page bound to the record, once its body and creator are filled in. */
    private static SubscribeDetailView page(SubscribeDetailActivity a, String recordId) {
        RecyclerView rv = a.findViewById(R.id.recycleView);
        SubscribeDetailView[] found = new SubscribeDetailView[1];
        // Each poll advances the main looper 50 ms and scans the pager's attached children for the
        // view whose getConceptId equals the record id.
        waitFor(() -> {
            idleFor(50);
            for (int i = 0; i < rv.getChildCount(); i++) {
                SubscribeDetailView v = rv.getChildAt(i).findViewById(R.id.subscribeView);
                if (recordId.equals(v.getConceptId())) found[0] = v;
            }
            // A non-empty creator name marks that the detail load for this page has finished.
            return found[0] != null && ((TextView) found[0].findViewById(R.id.tvCreaterName)).length() > 0;
        });
        // The extra idle lets work posted after the bind settle before the caller reads the page.
        idleFor(200);
        return found[0];
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A horizontal drag across the pager; negative dx goes to the next page. */
    private static void swipe(SubscribeDetailActivity a, int dx) {
        RecyclerView rv = a.findViewById(R.id.recycleView);
        long t = SystemClock.uptimeMillis();
        // Starts at the centre and moves in ten equal steps 10 ms apart, then lifts at 110 ms.
        // With dx = -200 the finger moves 20 px left per step and ends 200 px left of centre.
        float x = rv.getWidth() / 2f, y = rv.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        // A full second lets the pager's snap scroll finish before the next page is looked up.
        idleFor(1000);
    }

    private static JSONObject record(String recordId) {
        return JSON.parseObject(api().getConceptRecord(recordId, "").blockingFirst().getData());
    }

    @Test
    public void swipingPagesThroughTheCardsAndTodayReturnsToTheNewest() throws Exception {
        ArrayList<SubscribeInfo> list = reader("13800001201", "g1");
        // g1 yields three cards after three days.
        assertEquals(3, list.size());
        SubscribeDetailActivity a = open(list, list.get(0).record_id, SubscribeDetailActivity.Companion.getFROM_DEFAULT());
        View today = a.findViewById(R.id.tvToday);
        assertTrue(texts(page(a, list.get(0).record_id)).contains("每天进步一点点"));
        assertEquals(View.GONE, today.getVisibility());

        // A leftward drag goes to the second card. The next drag to the right returns to the first
        // card without a toast.
        swipe(a, -200);
        assertTrue(texts(page(a, list.get(1).record_id)).contains("最好的开始时间是昨天"));
        swipe(a, 200);
        assertNull(ShadowToast.getTextOfLatestToast());
        // A rightward drag on the first card goes nowhere and shows the top-of-list toast.
        swipe(a, 200);
        assertEquals("已经到顶啦！", ShadowToast.getTextOfLatestToast());
        swipe(a, -200);
        // Away from the newest card, the "today" button appears, and clicking it jumps back to
        // position 0 and hides it again.
        assertEquals(View.VISIBLE, today.getVisibility());

        today.performClick();
        assertEquals(View.GONE, today.getVisibility());
        assertEquals(0, SubscribeDetailActivity.getCurrentPosition(a));
        page(a, list.get(0).record_id);
    }

    @Test
    public void everyCardLayoutShowsItsContent() throws Exception {
        ArrayList<SubscribeInfo> list = reader("13800001203", "g2", "g3", "g4");
        // Each entry is a concept id, a title and a body line, one card for each of the content
        // layouts in g2–g4.
        String[][] cards = {{"k21", "需求曲线", "这就是需求定律。"}, {"k31", "麻雀", "最常见的城市鸟。"},
                {"k41", "老街", "石板路两边是老店铺。"}, {"k42", "城门", "城门建于明代。"}, {"k43", "街头的声音", "闭上眼睛听一听。"}};
        for (String[] card : cards) {
            SubscribeDetailActivity a = openCard(list, card[0]);
            String shown = texts(page(a, list.get(concepts.indexOf(card[0])).record_id));
            assertTrue(shown, shown.contains(card[1]) && shown.contains(card[2]));
            // Each reader is finished before the next one opens so that only one of them is on
            // screen.
            a.finish();
        }
    }

    @Test
    public void songCardPlaysAndPausesItsAudio() throws Exception {
        ArrayList<SubscribeInfo> list = reader("13800001204", "g4");
        String url = "http://" + server.baseUrl().substring(7) + "audio/street.wav";
        // The shadow player needs media info for a data source before it can play it. Here the
        // duration is 5000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        SubscribeDetailActivity a = openCard(list, "k43");
        SubscribeDetailView card = page(a, list.get(concepts.indexOf("k43")).record_id);
        TextSongView song = (TextSongView) ((android.view.ViewGroup) card.findViewById(R.id.llContainer)).getChildAt(0);
        assertEquals(url, song.getAudioId());

        song.ivPlay.performClick();
        waitFor(() -> app.manager.MediaPlayerService.Companion.getGetInstance().isPlaying(url));
        // Two seconds of looper time let playback move the progress bar off zero.
        idleFor(2000);
        assertTrue(song.progressBar.getProgress() > 0);
        song.ivPlay.performClick();
        assertFalse(app.manager.MediaPlayerService.Companion.getGetInstance().isPlaying(url));

        // Another song stops this one and becomes the current one.
        song.ivPlay.performClick();
        String other = url.replace("street", "other");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Starting a second URL through the shared player service must stop the first one.
        app.manager.MediaPlayerService.Companion.getGetInstance().obtainAudioInfo(other);
        waitFor(() -> app.manager.MediaPlayerService.Companion.getGetInstance().isPlaying(other));
        assertFalse(app.manager.MediaPlayerService.Companion.getGetInstance().isPlaying(url));
        assertEquals(other, app.manager.MediaPlayerService.Companion.getGetInstance().getCurrentAudioInfo().getSongUrl());
    }

    @Test
    public void questionCardSubmitsTheChosenAnswerAndShowsTheExplanation() throws Exception {
        ArrayList<SubscribeInfo> list = reader("13800001205", "g5");
        String recordId = list.get(concepts.indexOf("k51")).record_id;
        SubscribeDetailActivity a = openCard(list, "k51");
        SubscribeDetailView card = page(a, recordId);
        View submit = card.findViewById(R.id.btnSubmit);
        View explanation = card.findViewById(R.id.llQuestionDesc);
        android.view.ViewGroup options = card.findViewById(R.id.llAnswersOptions);
        // Three answer options, and the explanation is hidden until an answer is submitted.
        assertEquals(3, options.getChildCount());
        assertEquals(View.GONE, explanation.getVisibility());

        // Submit is tapped once before any option is chosen. The record afterwards still holds
        // exactly the first option, A.
        submit.performClick();
        options.getChildAt(0).performClick();
        submit.performClick();
        waitFor(() -> explanation.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, submit.getVisibility());
        assertTrue(texts(explanation).contains("标准大气压下水的沸点是100℃。"));
        // The chosen first option and the second option are drawn in the two fixed colours given
        // here.
        assertEquals(0xFFF5222D, ((AnswerOptionView) options.getChildAt(0)).tvAnswer.getCurrentTextColor());
        assertEquals(0xFF4FB95D, ((AnswerOptionView) options.getChildAt(1)).tvAnswer.getCurrentTextColor());
        assertEquals("A", record(recordId).getString("question_answer"));

        // A fresh reader shows the card as already answered, so the answer state comes from the
        // server record.
        SubscribeDetailView again = page(openCard(list, "k51"), recordId);
        assertEquals(View.VISIBLE, again.findViewById(R.id.llQuestionDesc).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void headerShowsCreatorProgressAndUnreadAndOpensCreatorAndGuide() throws Exception {
        ArrayList<SubscribeInfo> list = reader("13800001206", "g1");
        // k12 is g1's second card, so its progress reads "2". It has not been read yet, so the
        // unread dot shows, and it is not the last card, so the end block is hidden.
        SubscribeDetailView card = page(openCard(list, "k12"), list.get(concepts.indexOf("k12")).record_id);
        assertEquals("林一", ((TextView) card.findViewById(R.id.tvCreaterName)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tvProgress)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.viewReadStatus).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.llEndCardInfo).getVisibility());

        // The creator strip opens the creator's guides, and the top bar opens the guide detail.
        card.findViewById(R.id.llSubscribeCreaterInfoView).performClick();
        next(CreaterGuidesActivity.class);
        card.findViewById(R.id.llTop).performClick();
        next(GuideDetailActivity.class);

        String last = list.get(concepts.indexOf("k13")).record_id;
        // The last card is liked before it is opened, so the end block must show a count of 1.
        api().likeConcept(last).blockingFirst();
        SubscribeDetailView end = page(openCard(list, "k13"), last);
        waitFor(() -> end.findViewById(R.id.llEndCardInfo).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) end.findViewById(R.id.tvProgress)).getText().toString());
        assertTrue(texts(end.findViewById(R.id.llEndCardInfo)).contains("1"));

        // k12 was opened above, so a new reader shows it without the unread dot.
        SubscribeDetailView read = page(openCard(list, "k12"), list.get(concepts.indexOf("k12")).record_id);
        assertEquals(View.GONE, read.findViewById(R.id.viewReadStatus).getVisibility());
    }

    @Test
    public void likeCollectAndCommentOnACard() throws Exception {
        ArrayList<SubscribeInfo> list = reader("13800001207", "g1");
        String recordId = list.get(0).record_id;
        SubscribeDetailView card = page(open(list, recordId, SubscribeDetailActivity.Companion.getFROM_DEFAULT()), recordId);
        TextView likes = card.findViewById(R.id.tvStar), favs = card.findViewById(R.id.tvFav);
        // The starting counts are read from the page, so the test does not depend on what earlier
        // likes left behind.
        int likeCount = Integer.parseInt(likes.getText().toString()), favCount = Integer.parseInt(favs.getText().toString());

        card.findViewById(R.id.ivStar).performClick();
        card.findViewById(R.id.ivFav).performClick();
        waitFor(() -> likes.getText().toString().equals("" + (likeCount + 1)) && favs.getText().toString().equals("" + (favCount + 1)));
        JSONObject rec = record(recordId);
        assertTrue(rec.getBooleanValue("like_status") && rec.getBooleanValue("archive_status"));

        // Clicking again undoes both actions, bringing the counts back to their starting values
        // and clearing both flags on the server.
        card.findViewById(R.id.ivStar).performClick();
        card.findViewById(R.id.ivFav).performClick();
        waitFor(() -> likes.getText().toString().equals("" + likeCount) && favs.getText().toString().equals("" + favCount));
        rec = record(recordId);
        assertFalse(rec.getBooleanValue("like_status") || rec.getBooleanValue("archive_status"));

        card.findViewById(R.id.llComment).performClick();
        CommentActivity comment = next(CommentActivity.class);
        // concepts.get(0) belongs to list.get(0), the record that was opened.
        assertEquals(concepts.get(0), comment.getIntent().getStringExtra("concept_id"));
    }

    @Test
    public void shareDrawsTheCardIntoAnImageOfferedToWeChatAndCancelDeletesIt() throws Exception {
        ArrayList<SubscribeInfo> list = reader("13800001208", "g1");
        // Storage permission is granted so the share image can be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String recordId = list.get(0).record_id;
        SubscribeDetailView card = page(open(list, recordId, SubscribeDetailActivity.Companion.getFROM_DEFAULT()), recordId);

        // The header is drawn on its own above the scroll view's content, so it stands once in the image.
        assertNull(card.contentScrollView.findViewById(R.id.llTop));
        card.findViewById(R.id.ivShare).performClick();
        // The share sheet opens only after the card has been drawn into a file, and its local-save
        // row marks that it is ready.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.llLocal) != null);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        File image = new File(sharePath(sheet));
        assertTrue(image.length() > 0);
        // Choosing the friends target closes the sheet and stores the share type and record as the
        // current share.
        sheet.findViewById(R.id.llFriends).performClick();
        assertFalse(sheet.isShowing());
        ShareInfo shared = XiaozhiDataManager.Companion.getGET_INSTANCE().getCurrentShareInfo();
        assertEquals("wechat_dialogue", shared.type);
        assertEquals(recordId, shared.record_id);

        card.findViewById(R.id.ivShare).performClick();
        // The second share builds a new sheet with its own image file, and cancelling it deletes
        // that file.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        File second = new File(sharePath(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        assertFalse(second.exists());
    }

    @Test
    public void likesPageLoadsMoreLikedCardsAtTheEnd() throws Exception {
        ArrayList<SubscribeInfo> cards = reader("13800001209", "g1", "g2", "g3", "g4", "g5");
        // Eleven of the cards from five guides are liked. The first likes page, read with the
        // current time as its cursor, returns ten of them.
        for (int i = 0; i < 11; i++) api().likeConcept(cards.get(i).record_id).blockingFirst();
        ArrayList<SubscribeInfo> likes = new ArrayList<>();
        JSONArray rows = JSON.parseArray(api().getMyLikeRecords("" + System.currentTimeMillis()).blockingFirst().getData());
        for (int i = 0; i < rows.size(); i++) {
            likes.add(new SubscribeInfo(rows.getJSONObject(i).getString("create_time"), rows.getJSONObject(i).getJSONObject("_id").getString("$id")));
        }
        assertEquals(10, likes.size());
        // The reader opens on the tenth liked card in likes mode, so going past it must fetch
        // more.
        SubscribeDetailActivity a = open(likes, likes.get(9).record_id, SubscribeDetailActivity.Companion.getFROM_STAR());
        page(a, likes.get(9).record_id);

        // The drag past the last card is still held when the next page of likes arrives.
        RecyclerView rv = a.findViewById(R.id.recycleView);
        long t = SystemClock.uptimeMillis();
        // The finger stays down at 100 px left of its start while the wait runs. The next likes
        // page is appended while the drag is still held.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        waitFor(() -> SubscribeDetailActivity.getSubscribeList(a).size() == 11);
        // Releasing after the list has grown to eleven lets the pager move to the new card at
        // index 10.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // Asking for likes older than the tenth card's time returns the eleventh record first.
        String last = JSON.parseArray(api().getMyLikeRecords(likes.get(9).day_time).blockingFirst().getData())
                .getJSONObject(0).getJSONObject("_id").getString("$id");
        page(a, last);
        assertEquals(10, SubscribeDetailActivity.getCurrentPosition(a));
    }

    private static String sharePath(android.app.Dialog sheet) {
        // The file path is held by the handler behind the local-save row's click listener, so it
        // is read from there.
        View.OnClickListener click = shadowOf((View) sheet.findViewById(R.id.llLocal)).getOnClickListener();
        return ((ShareActionHandler) ((DialogButtonClickListener) click).callback).path;
    }
}
