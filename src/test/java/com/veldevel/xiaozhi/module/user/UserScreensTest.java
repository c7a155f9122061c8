/*
 * Robolectric tests of the user-area screens: favourites, likes, subscriptions, own comments, gift
 * records, exchange codes, nickname editing and phone binding. Each test logs in its own user,
 * sets up server state through ApiService calls and the server hooks from AppTestBase, and builds
 * the screen with Robolectric. It then checks the rows shown, the Intent started by a click, the
 * toasts and the server state afterwards. The private helpers carry the shared steps: list waits
 * for laid-out rows, nextIntent takes the next started activity, and searchOpens checks the title
 * bar's search button.
 */
package com.veldevel.xiaozhi.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.comment.CommentActivity;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.home.HomeActivity;
import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.module.search.SearchActivity;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.base.ApiService;
import app.keyboard.FileUtils;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserScreensTest extends AppTestBase {
    /**
     * Looked up again on every call through ServiceProvider.INSTANCE.getAltService; tests use it
     * to seed and read server state directly, outside any screen.
     */
    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    private static JSONArray array(io.reactivex.Flowable<com.veldevel.xiaozhi.base.BaseResponse> call) {
        // Blocks for the first emitted BaseResponse and parses its data field, which holds JSON
        // text, into a fastjson array.
        return JSON.parseArray(call.blockingFirst().getData());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitForToast(String text) {
        // The condition reads the latest toast again on each check, so it holds once a toast with
        // exactly this text is the most recent one.
        waitFor(() -> text.equals(toast()));
    }

    private static RecyclerView list(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycleView);
        // Rows count as loaded only when the adapter exists, has at least one item and at least
        // one child view is laid out; checking the adapter alone could let getChildAt(0) return
        // null.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static Intent nextIntent() {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the one-slot array keeps the
        // Intent that made the condition true; each call takes one started Intent, and two starts
        // need two calls.
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    private static void searchOpens(Activity a, int type) {
        ((Titlebar) a.findViewById(R.id.titleBar)).getRightView().performClick();
        // The right view of the Titlebar must start SearchActivity with the given type; the
        // default -1 makes a missing extra fail the comparison.
        Intent search = nextIntent();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(type, search.getIntExtra("type", -1));
    }

    /** The free guides g1 and g4 subscribed: one card each is delivered at once; returns their record ids. */
    private static String[] subscribeFree() {
        // Price "0" subscribes to the free guides, so no points are needed for this user.
        api().addPurchase("g1", "0").blockingFirst();
        api().addPurchase("g4", "0").blockingFirst();
        // The second subscription starts a second later (the server keeps start times distinct).
        waitFor(() -> array(api().findMyGuideLatestConcepts("g4")).size() > 0);
        // rec[0] is the first g1 record and rec[1] the first g4 record, each read from _id.$id.
        return new String[]{array(api().findMyGuideLatestConcepts("g1")).getJSONObject(0).getJSONObject("_id").getString("$id"),
                array(api().findMyGuideLatestConcepts("g4")).getJSONObject(0).getJSONObject("_id").getString("$id")};
    }

    @Test
    public void favouritesAndLikesListTheMarkedCardsAndOpenTheReader() throws Exception {
        // Each test logs in with a different phone number, so server state from one test does not
        // show up in another.
        login("13800001501");
        String[] rec = subscribeFree();
        // Archiving the g1 card and liking the g4 card put exactly one card on the favourites
        // screen and one on the likes screen.
        api().archiveConcept(rec[0]).blockingFirst();
        api().likeConcept(rec[1]).blockingFirst();

        // setup() drives the activity through create, start and resume, so it starts loading; list
        // then waits for its rows.
        MyFavActivity fav = Robolectric.buildActivity(MyFavActivity.class).setup().get();
        RecyclerView favs = list(fav);
        assertEquals(1, favs.getAdapter().getItemCount());
        assertEquals("每日一句\n慢一点\n", texts(favs.getChildAt(0)));
        favs.getChildAt(0).performClick();
        Intent reader = nextIntent();
        assertEquals(SubscribeDetailActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets the clicked record's id, the favourites origin flag, and the list of
        // favourites, which has one entry here.
        assertEquals(rec[0], reader.getStringExtra("id"));
        assertEquals(SubscribeDetailActivity.Companion.getFROM_FAV(), reader.getIntExtra("from", -1));
        assertEquals(1, ((java.util.List<?>) reader.getSerializableExtra("subscribe_list")).size());
        searchOpens(fav, SearchActivity.TYPE_ACHIEVE);

        MyStarActivity star = Robolectric.buildActivity(MyStarActivity.class).setup().get();
        RecyclerView stars = list(star);
        assertEquals("城市漫游\n老街\n", texts(stars.getChildAt(0)));
        stars.getChildAt(0).performClick();
        reader = nextIntent();
        assertEquals(rec[1], reader.getStringExtra("id"));
        assertEquals(SubscribeDetailActivity.Companion.getFROM_STAR(), reader.getIntExtra("from", -1));
        searchOpens(star, SearchActivity.TYPE_LIKE);

        // Undone on the server: the next refresh shows the empty text.
        api().unlikeConcept(rec[1]).blockingFirst();
        // reload is a static hook on MyStarActivity; the refresh now gets no likes, so the no-data
        // view replaces the hidden list.
        MyStarActivity.reload(star);
        waitFor(() -> star.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, star.findViewById(R.id.recycleView).getVisibility());
        assertTrue(texts(star.findViewById(R.id.llNoData)).contains("你还没有点赞内容哦~"));
    }

    @Test
    public void subscriptionsShowPriceAndProgressAndHideInPlace() throws Exception {
        // login returns the user id, which the addPoints hook needs.
        String user = login("13800001502");
        api().addPurchase("g1", "0").blockingFirst();
        // Twenty points pay exactly for g3 at its price of 20.
        server.addPoints(user, 20);
        api().addPurchase("g3", "20").blockingFirst();

        MySubscribeListActivity subs = Robolectric.buildActivity(MySubscribeListActivity.class).setup().get();
        RecyclerView rows = list(subs);
        // list only waits for a first row; both subscriptions must be laid out before rows 0 and 1
        // are read.
        waitFor(() -> rows.getChildCount() == 2);
        // Rows run newest first: g3, bought second, is row 0, with its points price and progress
        // 1/2; g1 shows as free with progress 1/3.
        String newest = texts(rows.getChildAt(0)), older = texts(rows.getChildAt(1));
        assertTrue(newest, newest.contains("城市飞鸟图鉴") && newest.contains("20参点") && newest.contains("1/2"));
        assertTrue(older, older.contains("每日一句") && older.contains("免费") && older.contains("1/3")
                && older.contains("订阅起始："));

        // The hide icon toggles hidden_status: the first click must change both the server record
        // and the adapter's own copy, the second click reverts it.
        rows.getChildAt(0).findViewById(R.id.ivHideStatus).performClick();
        waitForToast("套卡已隐藏");
        assertTrue(JSON.parseArray(api().getMySubscribedGuides("0").blockingFirst().getData()).getJSONObject(0).getBoolean("hidden_status"));
        assertTrue(subs.adapter.items.getJSONObject(0).getBoolean("hidden_status"));
        rows.getChildAt(0).findViewById(R.id.ivHideStatus).performClick();
        waitForToast("套卡已显示");
        assertFalse(JSON.parseArray(api().getMySubscribedGuides("0").blockingFirst().getData()).getJSONObject(0).getBoolean("hidden_status"));

        // Clicking the body of the g1 row opens the guide detail for g1, not the reader.
        rows.getChildAt(1).performClick();
        Intent detail = nextIntent();
        assertEquals(GuideDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra("guide_id"));
        searchOpens(subs, SearchActivity.TYPE_MY_RECORDS);
    }

    @Test
    public void myCommentsAreGroupedByCardAndOpenItsComments() throws Exception {
        login("13800001503");
        // A fresh user has no comments, so the no-data view and its text must show.
        MyCommentActivity empty = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertTrue(texts(empty.findViewById(R.id.llNoData)).contains("你还没有评论内容哦~"));

        // Two comments go to card k21 and one to k11, so the list holds two title rows plus three
        // comments: five items.
        api().sendMessage("第一条", "text", "true", "k21").blockingFirst();
        api().sendMessage("另一张卡", "text", "false", "k11").blockingFirst();
        api().sendMessage("第二条", "text", "true", "k21").blockingFirst();
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        RecyclerView rows = list(mine);
        String all = texts(rows);
        assertEquals(all, 5, rows.getAdapter().getItemCount());
        assertTrue(all, all.contains("经济学入门\n需求曲线\n"));
        assertTrue(all, all.contains("每日一句\n慢一点\n"));
        // Each card's title row is followed by its comments, oldest first; the last one closes the card.
        java.util.List<com.veldevel.xiaozhi.model.CommentInfo> items = mine.getCommentAdapter().items;
        // Which card comes first is not assumed: the k21 group starts at index 0, or at index 2
        // when the k11 group (one title and one comment) is listed before it.
        int title = all.startsWith("每日一句") ? 2 : 0;
        assertEquals("需求曲线", items.get(title).getConcept_name());
        assertEquals("第一条", items.get(title + 1).getMessage_content());
        assertEquals("第二条", items.get(title + 2).getMessage_content());
        assertTrue(items.get(title + 2).isLastedContent() && !items.get(title + 1).isLastedContent());

        // Child 1 or 3 is the first k21 comment just below its title row; clicking it opens
        // CommentActivity for that card.
        rows.getChildAt(all.startsWith("每日一句") ? 3 : 1).performClick();
        Intent comments = nextIntent();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("k21", comments.getStringExtra("concept_id"));
        assertEquals("需求曲线", comments.getStringExtra("concept_name"));
        searchOpens(mine, SearchActivity.TYPE_MY_COMMENT);

        // A page holds ten: loading more fetches the comments older than the last one shown.
        server.advanceDays(1);
        for (int i = 0; i < 10; i++) {
            api().sendMessage("新" + i, "text", "true", "k12").blockingFirst();
        }
        server.advanceDays(-1);
        MyCommentActivity paged = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        // The first page is the ten newest comments plus their one title row, 11 items; loading
        // more adds the older two groups, two titles and three comments, for 16.
        waitFor(() -> paged.getCommentAdapter() != null && paged.getCommentAdapter().getItemCount() == 11);
        ((com.veldevel.xiaozhi.widget.MyRefreshLayout) paged.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> paged.getCommentAdapter().getItemCount() == 11 + 5);
    }

    @Test
    public void giftRecordsShowClaimedStateAndShareAnUnclaimedOne() throws Exception {
        // login returns the giver's id, which the points hook needs.
        String giver = login("13800001504");
        MyGiveRecordsActivity none = Robolectric.buildActivity(MyGiveRecordsActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertTrue(texts(none.findViewById(R.id.llNoData)).contains("你还没有赠送记录哦~"));

        // Sixty points cover both gifts, 30 for g2 and 20 for g3; giveGift returns the gift code
        // as its data.
        server.addPoints(giver, 60);
        String used = api().giveGift("g2", "30", "送你").blockingFirst().getData();
        api().giveGift("g3", "20", "给你").blockingFirst();
        // A second user redeems the g2 code, then the giver logs back in, so only the g3 gift is
        // unclaimed.
        login("13800001505");
        api().verifyGiftPin(used).blockingFirst();
        login("13800001504");

        MyGiveRecordsActivity gifts = Robolectric.buildActivity(MyGiveRecordsActivity.class).setup().get();
        RecyclerView rows = list(gifts);
        waitFor(() -> rows.getChildCount() == 2);
        // Row order is not assumed: the unclaimed g3 row is found by its guide title, and the
        // other row must be the claimed g2 gift.
        int open = texts(rows.getChildAt(0)).contains("城市飞鸟图鉴") ? 0 : 1;
        assertTrue(texts(rows.getChildAt(open)).contains("未领取"));
        assertTrue(texts(rows.getChildAt(1 - open)).contains("经济学入门") && texts(rows.getChildAt(1 - open)).contains("已领取"));
        assertTrue(texts(rows.getChildAt(1 - open)).contains("购买时间："));

        rows.getChildAt(1 - open).performClick();
        // After three seconds of main-looper time no dialog may be showing, so clicking a claimed
        // gift offers no sharing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        rows.getChildAt(open).performClick();
        // Clicking the unclaimed row toasts at once and fills giftView with the gift's message
        // before the share sheet appears.
        assertEquals("正在生成分享内容中，请稍等...", toast());
        assertTrue(texts(gifts.findViewById(R.id.giftView)).contains("给你"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The storage permissions are granted before the WeChat option is tapped, which writes the
        // image under the app folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // WeChat gets the image from a file: the captured card is saved under the app's shareImage folder.
        File dir = new File(FileUtils.getAppDir("shareImage"));
        sheet.findViewById(R.id.llWeixin).performClick();
        // Exactly one file must appear, which relies on the shareImage folder holding no earlier
        // image.
        waitFor(() -> dir.list() != null && dir.list().length == 1);
        assertTrue(dir.list()[0].endsWith(".jpg"));
    }

    @Test
    public void exchangeCodeRedeemsAGiftOnce() throws Exception {
        String giver = login("13800001506");
        server.addPoints(giver, 30);
        // The gift message is empty here; the returned data is the code to redeem.
        String code = api().giveGift("g2", "30", "").blockingFirst().getData();
        login("13800001507");

        MyExchangeCodeActivity screen = Robolectric.buildActivity(MyExchangeCodeActivity.class).setup().get();
        // The empty field is checked on the screen before any request, so the toast can be read
        // right after the click.
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请输入口令", toast());
        ((EditText) screen.findViewById(R.id.etCode)).setText(code);
        screen.findViewById(R.id.btnConfirm).performClick();
        waitForToast("兑换成功");
        // A successful redemption closes the screen, and the redeeming user now owns g2.
        assertTrue(screen.isFinishing());
        assertEquals("g2", array(api().getMySubscribedGuides("0")).getJSONObject(0).getString("guide_id"));

        MyExchangeCodeActivity again = Robolectric.buildActivity(MyExchangeCodeActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.etCode)).setText(code);
        // The same code a second time is refused by the server; the error toast shows and the
        // screen stays open.
        again.findViewById(R.id.btnConfirm).performClick();
        waitForToast("礼品码已被使用");
        assertFalse(again.isFinishing());
    }

    @Test
    public void nicknameIsSavedAndShownOnTheProfile() throws Exception {
        login("13800001508");
        XiaozhiDataManager.Companion.getGET_INSTANCE().setShowPrivacy(false);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("index", HomeActivity.TAB_MY)).setup();
        TextView name = home.get().findViewById(R.id.tvNickName);
        // A user without a nickname sees this placeholder text, and the edit screen receives the
        // same text as its starting value.
        waitFor(() -> "修改昵称".equals(name.getText().toString()));
        name.performClick();
        EditUserInfoActivity edit = next(EditUserInfoActivity.class);
        assertEquals("修改昵称", ((EditText) edit.findViewById(R.id.etNickName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etNickName)).setText("");
        // An empty field is refused on the screen itself, so the toast is there right after the
        // click.
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入!", toast());
        ((EditText) edit.findViewById(R.id.etNickName)).setText("小知同学");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitFor(edit::isFinishing);
        // Blanks pass the screen's check; the server refuses them, and the screen shows why and closes.
        EditUserInfoActivity blank = Robolectric.buildActivity(EditUserInfoActivity.class,
                new Intent().putExtra("nick_name", "小知同学")).setup().get();
        ((EditText) blank.findViewById(R.id.etNickName)).setText("  ");
        blank.findViewById(R.id.btnSubmit).performClick();
        waitForToast("参数 nick_name 不能为空");
        assertTrue(blank.isFinishing());
        assertEquals("小知同学", JSON.parseObject(api().getUserByUserID().blockingFirst().getData()).getString("user_nickName"));

        // Pausing and resuming the home screen makes its profile show the saved nickname.
        home.pause().resume();
        waitFor(() -> "小知同学".equals(name.getText().toString()));
    }

    @Test
    public void bindPhoneFromTheMyTabWithAPin() throws Exception {
        // A visitor (logged in by device, no phone) opens the My tab's "bind phone" row.
        JSONObject visitor = JSON.parseObject(api().loginByDevicePushKeyDES(RequestBody.create(MediaType.parse("application/json"),
                "{\"device_push_key\":\"usertest-device\"}")).blockingFirst().getData());
        XiaozhiDataManager data = XiaozhiDataManager.Companion.getGET_INSTANCE();
        data.setLoginToken(visitor.getString("login_token"));
        data.setUserId(visitor.getJSONObject("_id").getString("$id"));
        data.setShowPrivacy(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("index", HomeActivity.TAB_MY)).setup().get();
        home.findViewById(R.id.itemBindPhone).performClick();
        BindUserPhoneActivity bind = next(BindUserPhoneActivity.class);

        TextView getPin = bind.findViewById(R.id.tvGetPin);
        // With no phone entered, the pin button and the bind button each show their own prompt at
        // once.
        getPin.performClick();
        assertEquals("请输入手机号码!", toast());
        bind.findViewById(R.id.btnBind).performClick();
        assertEquals("请输入绑定的手机号码!", toast());
        ((EditText) bind.findViewById(R.id.etPhone)).setText("12");
        getPin.performClick();
        // The server refuses a pin for the too-short number, and the pin button stays usable, with
        // no countdown.
        waitForToast("获取验证码失败，请重试!");
        assertTrue(BindUserPhoneActivity.canRequestPin(bind));
        // A malformed phone is an input error: the server's message, and the screen stays.
        ((EditText) bind.findViewById(R.id.etPin)).setText("123456");
        bind.findViewById(R.id.btnBind).performClick();
        waitForToast("手机号码格式错误");
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.etPin)).setText("");
        String phone = "13800001509";
        ((EditText) bind.findViewById(R.id.etPhone)).setText(phone);
        getPin.performClick();
        waitForToast("验证码发送成功!");
        // A sent pin starts a countdown label ending in the seconds unit that blocks new requests;
        // 61 seconds of looper time let it run out and restore the label.
        assertTrue(getPin.getText().toString().endsWith("秒"));
        assertFalse(BindUserPhoneActivity.canRequestPin(bind));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getPin.getText().toString());
        bind.findViewById(R.id.btnBind).performClick();
        assertEquals("请输入验证码!", toast());

        ((EditText) bind.findViewById(R.id.etPin)).setText(server.lastPin(phone));
        bind.findViewById(R.id.btnBind).performClick();
        waitForToast("绑定成功！");
        assertTrue(bind.isFinishing());
        // A successful bind sets the phone both locally and in the server's user_mobile field.
        assertEquals(phone, data.getPhone());
        assertEquals(phone, JSON.parseObject(api().getUserByUserID().blockingFirst().getData()).getString("user_mobile"));

        // Bound now: the server refuses a second binding and the screen sends the user to log in.
        BindUserPhoneActivity again = Robolectric.buildActivity(BindUserPhoneActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.etPhone)).setText("13800001510");
        ((EditText) again.findViewById(R.id.etPin)).setText("123456");
        again.findViewById(R.id.btnBind).performClick();
        waitForToast("您已经绑定了手机号码，请直接登录!");
        // The refused second bind starts LoginActivity and closes the bind screen.
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
