/*
 * Robolectric tests that drive HomeActivity against the test server and helpers inherited from
 * AppTestBase. They cover tab switching and fragment reuse, the day-grouped subscribe list with
 * paging and refresh, the found tab's tabs and guide blocks, the profile menu, and the
 * notification prompt's close counter. Each test logs in with its own phone number and then seeds
 * data through api(). Most checks wait with waitFor or waitRunning, because the screens fill in
 * asynchronously. Launched screens are then read back one at a time from the application's
 * started-activity queue.
 */
package com.veldevel.xiaozhi.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.model.SubscribeInfo;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.pay.MyWalletActivity;
import com.veldevel.xiaozhi.module.search.SearchActivity;
import com.veldevel.xiaozhi.module.settings.SettingsActivity;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;
import com.veldevel.xiaozhi.module.user.BindUserPhoneActivity;
import com.veldevel.xiaozhi.module.user.EditUserInfoActivity;
import com.veldevel.xiaozhi.module.user.MyCommentActivity;
import com.veldevel.xiaozhi.module.user.MyExchangeCodeActivity;
import com.veldevel.xiaozhi.module.user.MyFavActivity;
import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;
import com.veldevel.xiaozhi.module.user.MyStarActivity;
import com.veldevel.xiaozhi.module.user.MySubscribeListActivity;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.base.ApiService;
import app.home.found.FoundChildFragment;
import app.home.found.SubscribeFragment;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;

public class HomeActivityTest extends AppTestBase {
    /**
     * The ApiService that getAltService returns; tests call it directly to seed purchases or read
     * back the data the screens should show.
     */
    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    /**
     * Runs the activity through full setup. A negative index leaves the "index" extra out, so the
     * activity picks its own default tab; the first test shows that default is the subscribe tab,
     * with foundFragment still null.
     */
    private static ActivityController<HomeActivity> home(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        if (index >= 0) {
            intent.putExtra("index", index);
        }
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /**
     * Each call takes the next launch off the application's started-activity queue, so successive
     * calls see successive launches in order; it gives null once the queue is empty.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<? extends Activity> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The visible text view showing exactly this text. */
    private static TextView find(View view, String text) {
        // An invisible view hides its whole subtree, so text under a gone or invisible parent is
        // never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Depth-first in child order, so the first visible match wins. Leaf views fail the
        // instanceof check and end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The day headers in the list. */
    private static int headers(RecyclerView list) {
        // Counts adapter items of view type 0, which the subscribe list uses for day headers; with
        // no adapter yet the count is 0.
        int count = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            count += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return count;
    }

    /** Waits while the clock runs on: the refresh layout animates and finishes after delays. */
    private static void waitRunning(BooleanSupplier condition) {
        // Each poll first advances the main looper's clock by 100 ms so delayed callbacks come
        // due, then tests the condition.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static Dialog shown(int viewId) {
        // The first dialog still showing that contains the view id, or null. The id tells the
        // notification prompt (tvStart) apart from its follow-up dialog (tvOK).
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(viewId) != null).findFirst().orElse(null);
    }

    @Test
    public void opensOnTheIndexedTabAndKeepsEachTabsFragment() throws Exception {
        login("13800001101");
        HomeActivity home = home(-1).get();
        // Kept so the assertSame below can prove that switching tabs hides and reuses this
        // fragment instead of recreating it.
        SubscribeFragment subscribe = home.subscribeFragment;
        waitFor(subscribe::isVisible);
        // The found fragment is created only when its tab is first selected.
        assertNull(home.foundFragment);

        home.findViewById(R.id.tvFound).performClick();
        waitFor(() -> home.foundFragment != null && home.foundFragment.isVisible() && subscribe.isHidden());
        home.findViewById(R.id.tvMy).performClick();
        waitFor(() -> home.myFragment != null && home.myFragment.isVisible() && home.foundFragment.isHidden());
        home.findViewById(R.id.tvSubscribe).performClick();
        waitFor(() -> subscribe.isVisible() && home.myFragment.isHidden());
        assertSame(subscribe, home.subscribeFragment);
        // The selected tab's label takes the highlight colour; the unselected labels stay grey.
        assertEquals(Color.parseColor("#183286"), ((TextView) home.findViewById(R.id.tvSubscribe)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) home.findViewById(R.id.tvMy)).getCurrentTextColor());

        // A new activity opened on TAB_MY never creates the subscribe fragment. A later intent
        // with TAB_FOUND switches tabs on the running activity through newIntent.
        ActivityController<HomeActivity> my = home(HomeActivity.TAB_MY);
        waitFor(() -> my.get().myFragment.isVisible());
        assertNull(my.get().subscribeFragment);
        my.newIntent(new Intent().putExtra("index", HomeActivity.TAB_FOUND));
        waitFor(() -> my.get().foundFragment != null && my.get().foundFragment.isVisible() && my.get().myFragment.isHidden());
    }

    @Test
    public void subscribeTabListsCardsByDayPagesByTheDayCursorAndOpensTheTappedCard() throws Exception {
        // The 50 points fund the purchases below.
        server.addPoints(login("13800001102"), 50);
        // One guide after another, each card on its own day: 13 days, more than one page of 10.
        String[] guides = {"g1", "g4", "g2", "g3", "g5"};
        int[] days = {3, 3, 3, 2, 1};
        for (int i = 0; i < guides.length; i++) {
            api().addPurchase(guides[i], "0").blockingFirst();
            server.advanceDays(days[i]);
        }
        // OrderedField keeps the response's key order, so the first key of record_ids is the first
        // card under the newest day header.
        JSONObject newest = ((com.alibaba.fastjson.JSONArray) JSON.parse(api().getMyConceptList("-1").blockingFirst().getData(),
                Feature.OrderedField)).getJSONObject(0);

        HomeActivity home = home(-1).get();
        RecyclerView list = home.findViewById(R.id.recycleView);
        waitFor(() -> headers(list) > 0);
        // The first page holds 10 day headers, fewer than the 13 days seeded.
        assertEquals(10, headers(list));
        // Takes the last badge broadcast. Its count is 13, the full total rather than the 10
        // loaded.
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(b -> "android.intent.action.BADGE_COUNT_UPDATE".equals(b.getAction())).reduce((a, b) -> b).get();
        assertEquals(13, badge.getIntExtra("badge_count", -1));

        // Position 0 is the newest day header and position 1 its first card.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // day_time is in epoch seconds; the header shows its month and day in the device's default
        // zone.
        Instant day = Instant.ofEpochSecond(newest.getLongValue("day_time"));
        assertEquals(DateTimeFormatter.ofPattern("MM月").withZone(ZoneId.systemDefault()).format(day),
                ((TextView) header.findViewById(R.id.tvMonth)).getText().toString());
        assertEquals(DateTimeFormatter.ofPattern("dd").withZone(ZoneId.systemDefault()).format(day),
                ((TextView) header.findViewById(R.id.tvDayEng)).getText().toString());
        String recordId = newest.getJSONObject("record_ids").keySet().iterator().next();
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView)
                .contains(newest.getJSONObject("record_infos").getJSONObject(recordId).getString("concept_name")));

        MyRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Loading more asks for the next page after the last loaded day. The list is appended up
        // to all 13 headers.
        refresh.autoLoadMore();
        waitRunning(() -> headers(list) == 13);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent reader = started();
        assertEquals(SubscribeDetailActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(recordId, reader.getStringExtra("id"));
        // The detail screen receives every card loaded so far, so after load-more it carries 13.
        ArrayList<SubscribeInfo> cards = (ArrayList<SubscribeInfo>) reader.getSerializableExtra("subscribe_list");
        assertEquals(13, cards.size());

        // Waits for the load-more to settle before pulling to refresh.
        waitRunning(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // A refresh reloads only the first page and replaces the list, returning to 10 headers.
        waitRunning(() -> headers(list) == 10);

        home.findViewById(R.id.rlSearch).performClick();
        // Search from the subscribe tab searches the user's own records.
        assertEquals(SearchActivity.TYPE_MY_RECORDS, started().getIntExtra("type", -1));
    }

    @Test
    public void subscribeTabWithoutCardsShowsTheEmptyView() throws Exception {
        login("13800001103");
        HomeActivity home = home(HomeActivity.TAB_SUBSCRIBE).get();
        // An account with no purchases shows the empty view and hides the list.
        waitFor(() -> home.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.recycleView).getVisibility());
    }

    @Test
    public void foundTabShowsTheHomepagesTabsAndTheirGuideBlocks() throws Exception {
        login("13800001104");
        HomeActivity home = home(HomeActivity.TAB_FOUND).get();
        View found = home.findViewById(R.id.magic_indicator);
        // The tab titles arrive asynchronously, so the test waits for one of them.
        waitFor(() -> find(found, "问答") != null);
        assertTrue(texts(found).startsWith("推荐\n问答\n"));
        ViewPager pager = home.foundFragment.viewPager;
        waitFor(() -> find(pager, "经济学入门") != null);
        String shown = texts(pager);
        // Each block's title is followed by its guides in order.
        assertTrue(shown, shown.contains("精选套卡\n经济学入门\n三张卡看懂市场\n城市飞鸟图鉴\n"));
        assertTrue(shown, shown.contains("免费畅读\n每日一句\n"));

        ((View) find(pager, "经济学入门").getParent()).performClick();
        Intent detail = started();
        assertEquals(GuideDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g2", detail.getStringExtra("guide_id"));

        // A refresh replaces the blocks rather than stacking them.
        FoundChildFragment first = (FoundChildFragment) home.foundFragment.getChildFragmentManager().getFragments().get(0);
        waitRunning(() -> first.refreshLayout.getState() == RefreshState.None);
        View before = first.mainContainer.getChildAt(0);
        first.refreshLayout.autoRefresh();
        waitRunning(() -> first.mainContainer.getChildAt(0) != before && first.refreshLayout.getState() == RefreshState.None);
        // After the refresh the first child is a new view while the count stays 2, so the new
        // blocks replaced the old ones instead of being added to them.
        assertEquals(2, first.mainContainer.getChildCount());

        find(found, "问答").performClick();
        // Tapping a tab title moves the pager to that page, index 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(pager).contains("动动脑"));

        home.findViewById(R.id.rlSearch).performClick();
        // Search from the found tab searches cards.
        assertEquals(SearchActivity.TYPE_CARD, started().getIntExtra("type", -1));
    }

    @Test
    public void myTabShowsTheProfileAndOpensEachMenuScreen() throws Exception {
        server.addPoints(login("13800001105"), 50);
        ActivityController<HomeActivity> controller = home(HomeActivity.TAB_MY);
        HomeActivity home = controller.get();
        TextView nickName = home.findViewById(R.id.tvNickName);
        // The placeholder nickname shows until a nickname is set.
        waitFor(() -> "修改昵称".equals(nickName.getText().toString()));
        // Only the phone's last four digits show: 13800001105 becomes *******1105.
        assertEquals("*******1105", ((TextView) home.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("50", ((TextView) home.findViewById(R.id.tvPoints)).getText().toString());

        api().updateUserNickName("小智").blockingFirst();
        // The nickname changed on the server shows only after the pause and resume, so the profile
        // is reloaded on resume.
        controller.pause().resume();
        waitFor(() -> "小智".equals(nickName.getText().toString()));
        nickName.performClick();
        Intent edit = started();
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("小智", edit.getStringExtra("nick_name"));
        home.findViewById(R.id.ivUserAvatar).performClick();
        assertStarted(EditUserInfoActivity.class);

        // Parallel arrays in the same order: clicking rows[i] must launch screens[i].
        int[] rows = {R.id.llWallet, R.id.itemPwd, R.id.itemSettings, R.id.itemFav, R.id.itemComment, R.id.itemStar,
                R.id.itemSubscribe, R.id.itemGiftRecord, R.id.itemBindPhone};
        Class<?>[] screens = {MyWalletActivity.class, MyExchangeCodeActivity.class, SettingsActivity.class, MyFavActivity.class,
                MyCommentActivity.class, MyStarActivity.class, MySubscribeListActivity.class, MyGiveRecordsActivity.class,
                BindUserPhoneActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void notificationPromptCountsItsClosingsAndItsOpenButtonLeadsToTheSettings() throws Exception {
        login("13800001106");
        // With notifications off, each launch may show the prompt.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        XiaozhiDataManager data = XiaozhiDataManager.Companion.getGET_INSTANCE();

        home(-1);
        // Closing the prompt leaves the counter at 0 and dismisses the dialog.
        shown(R.id.tvStart).findViewById(R.id.ivClose).performClick();
        waitFor(() -> data.getAppRestartCountsWhenNotificationClose() == 0);
        assertNull(shown(R.id.tvStart));

        ActivityController<HomeActivity> again = home(-1);
        // A second launch shows the prompt again. Its start button sets the counter to 1 and opens
        // this app's notification settings.
        shown(R.id.tvStart).findViewById(R.id.tvStart).performClick();
        waitFor(() -> data.getAppRestartCountsWhenNotificationClose() == 1);
        Intent settings = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // On returning from settings a follow-up dialog with tvOK appears. Once confirmed, it
        // stays away on later resumes.
        again.pause().resume();
        shown(R.id.tvOK).findViewById(R.id.tvOK).performClick();
        assertNull(shown(R.id.tvOK));
        again.pause().resume();
        assertNull(shown(R.id.tvOK));

        // With the counter at 1 no prompt shows; set to 3, the prompt shows again.
        home(-1);
        assertNull(shown(R.id.tvStart));
        data.setAppRestartCountsWhenNotificationClose(3);
        home(-1);
        assertFalse(shown(R.id.tvStart) == null);
    }
}
