/*
 * Runs SearchActivity under Robolectric against the backend reached through the alternate
 * ApiService, once for each search type. Each test logs in first so that the records it seeds
 * belong to that user. It then seeds subscriptions, archives, likes or comments through the API,
 * opens the screen with a "type" extra and types a word. After the rows appear, it checks their
 * texts and the Intent that a row click starts. The helpers run in a fixed order: open, then
 * search, then a click followed by nextIntent, or opensTheReader, which does all of that for the
 * first row. The waits poll through AppTestBase's waitFor while the main looper is advanced by
 * hand.
 */
package com.veldevel.xiaozhi.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.comment.CommentActivity;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.base.ApiService;
import app.manager.ServiceProvider;

public class SearchActivityTest extends AppTestBase {
    /**
     * The tests seed their data and look up records through this one service.
     */
    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * text is typed.
     */
    private static SearchActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Types the word; waits until the result list shows the number of rows. */
    private static RecyclerView search(SearchActivity a, String word, int count) {
        ((EditText) a.findViewById(R.id.etSearch)).setText(word);
        // Setting the text only starts the search, and the rows arrive later on the main looper.
        RecyclerView list = a.findViewById(R.id.recycleView);
        // Each poll advances the main looper by 20 ms so that posted search work and layout can
        // run. The poll requires both the adapter count and the child count, because a count that
        // matches before layout would leave getChildAt(0) null in the caller.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                    && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        return list;
    }

    /**
     * A one-slot array lets the lambda hand its result out of the wait.
     */
    private static Intent nextIntent() {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so each started activity is read
        // only once.
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    private static String recordOf(String guide) {
        // A second subscription starts a second later: its first card comes then.
        waitFor(() -> !JSON.parseArray(api().findMyGuideLatestConcepts(guide).blockingFirst().getData()).isEmpty());
        // Takes the id from "_id"."$id" of the first entry the guide's latest-concepts call
        // returns.
        return JSON.parseArray(api().findMyGuideLatestConcepts(guide).blockingFirst().getData()).getJSONObject(0).getJSONObject("_id").getString("$id");
    }

    /**
     * Clicks the first row and checks that the reader opens on the given record with the search
     * origin. It also checks that the reader receives the whole result list, one entry per row.
     */
    private static void opensTheReader(RecyclerView list, String record) {
        list.getChildAt(0).performClick();
        Intent reader = nextIntent();
        assertEquals(SubscribeDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(record, reader.getStringExtra("id"));
        assertEquals(SubscribeDetailActivity.Companion.getFROM_SEARCH(), reader.getIntExtra("from", -1));
        assertEquals(list.getAdapter().getItemCount(), ((List<?>) reader.getSerializableExtra("subscribe_list")).size());
    }

    @Test
    public void subscriptionCollectionAndLikeSearchesListTheirCardsAndOpenTheReader() throws Exception {
        login("13800001311");
        // Subscribes to two guides. g1 is later found through favourites and g4 through
        // subscriptions and likes.
        api().addPurchase("g1", "0").blockingFirst();
        api().addPurchase("g4", "0").blockingFirst();
        // Both cards must exist before one of them can be archived or liked.
        String g1 = recordOf("g1"), g4 = recordOf("g4");
        // Archiving g1's card and liking g4's card puts one different card into the favourites
        // search and into the likes search.
        api().archiveConcept(g1).blockingFirst();
        api().likeConcept(g4).blockingFirst();

        // The type extra picks the title bar text and which records the typed word is matched
        // against.
        SearchActivity subs = open(SearchActivity.TYPE_MY_RECORDS);
        assertTrue(texts(subs.findViewById(R.id.titleBar)).contains("订阅搜索"));
        RecyclerView list = search(subs, "城", 1);
        assertEquals("城市漫游\n老街\n", texts(list.getChildAt(0)));
        opensTheReader(list, g4);
        // An emptied box shows the hint again and keeps the last results.
        ((EditText) subs.findViewById(R.id.etSearch)).setText("");
        assertEquals(View.VISIBLE, subs.findViewById(R.id.tvHint).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) subs.findViewById(R.id.etSearch)).setText("没有这个词");
        waitFor(() -> subs.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);

        SearchActivity favs = open(SearchActivity.TYPE_ACHIEVE);
        assertTrue(texts(favs.findViewById(R.id.titleBar)).contains("收藏搜索"));
        list = search(favs, "一", 1);
        assertEquals("每日一句\n慢一点\n", texts(list.getChildAt(0)));
        opensTheReader(list, g1);

        SearchActivity likes = open(SearchActivity.TYPE_LIKE);
        assertTrue(texts(likes.findViewById(R.id.titleBar)).contains("点赞搜索"));
        list = search(likes, "石板", 1);
        assertEquals("城市漫游\n老街\n", texts(list.getChildAt(0)));
        opensTheReader(list, g4);
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for all five rows
    public void commentSearchGroupsByCardAndOpensTheCommentPage() throws Exception {
        login("13800001312");
        // Two comments go on k21, and one each on k11 and k12. The comment on k12 does not contain
        // the search word, so it must be left out.
        api().sendMessage("好懂的曲线", "discussion", "true", "k21").blockingFirst();
        api().sendMessage("另一条曲线", "discussion", "false", "k21").blockingFirst();
        api().sendMessage("曲线之外", "discussion", "true", "k11").blockingFirst();
        api().sendMessage("无关", "discussion", "true", "k12").blockingFirst();

        SearchActivity a = open(SearchActivity.TYPE_MY_COMMENT);
        // Five rows: one header for each of the two matching cards plus the three matching
        // comments.
        RecyclerView list = search(a, "曲线", 5);
        String all = texts(list);
        // The two groups may come in either order. If k21's guide comes first, card=0 with its
        // comments at rows 1 and 2, and other=3 with its comment at row 4. Otherwise other=0 with
        // its comment at row 1, and card=2 with its comments at rows 3 and 4.
        int card = all.startsWith("经济学入门") ? 0 : 2, other = card == 0 ? 3 : 0;
        assertTrue(all, texts(list.getChildAt(card)).equals("经济学入门\n需求曲线\n"));
        assertTrue(all, texts(list.getChildAt(card + 1)).contains("好懂的曲线") && texts(list.getChildAt(card + 2)).contains("另一条曲线"));
        assertTrue(all, texts(list.getChildAt(other)).equals("每日一句\n慢一点\n") && !all.contains("无关"));
        // The last comment of each card closes its group.
        List<com.veldevel.xiaozhi.model.CommentInfo> rows = a.commentFragment.getAdapter().getArray();
        assertTrue(rows.get(card + 2).isLastedContent() && !rows.get(card + 1).isLastedContent() && rows.get(other + 1).isLastedContent());

        // Clicking k21's last comment must open the comment page with the concept and guide names
        // taken from its group header.
        list.getChildAt(card + 2).performClick();
        Intent comments = nextIntent();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("k21", comments.getStringExtra("concept_id"));
        assertEquals("需求曲线", comments.getStringExtra("concept_name"));
        assertEquals("经济学入门", comments.getStringExtra("guide_name"));
    }

    @Test
    public void guideSearchShowsPriceLabelsAndTheSubscribedBadgeAndOpensTheDetail() throws Exception {
        login("13800001313");
        // Only g4 is subscribed, so of the two guides matching the word only the second row shows
        // the subscribed badge.
        api().addPurchase("g4", "0").blockingFirst();
        SearchActivity a = open(SearchActivity.TYPE_CARD);
        assertTrue(texts(a.findViewById(R.id.titleBar)).contains("套卡搜索"));
        RecyclerView list = search(a, "城市", 2);
        assertEquals("城市飞鸟图鉴\n20参点获得2种\n#自然   #观鸟   \n", texts(list.getChildAt(0)));
        assertTrue(texts(list.getChildAt(1)).startsWith("城市漫游\n免费获得3站\n#城市   #漫游   \n"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tvSubscribed).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tvSubscribed).getVisibility());

        // The first row, g3, is the guide the user has not subscribed to, and its id is passed to
        // the detail screen.
        list.getChildAt(0).performClick();
        Intent detail = nextIntent();
        assertEquals(GuideDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g3", detail.getStringExtra("guide_id"));
    }
}
