/*
 * Tests the guide detail page: header, creator or co-creator blocks, the subscribed tab,
 * subscribing free and paid guides, recommending from the more popup, and giving a guide as a gift
 * with its share card. The helpers wait for asynchronous results: `open` for the header name,
 * `nextIntent` for a started activity, and `dialog` for a showing dialog with given text. Server
 * state is checked through `ApiService` (subscribed flag, points balance, gift codes) and changed
 * with `server.addPoints`.
 */
package com.veldevel.xiaozhi.module.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.creater.CreaterGuidesActivity;
import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.base.ApiService;
import app.guide.BitmapActionCallback;
import unnamed.DialogButtonListener;
import app.manager.ServiceProvider;

public class GuideDetailActivityTest extends AppTestBase {
    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    private static JSONObject guide(String id) {
        return JSON.parseObject(api().getGuideByID(id).blockingFirst().getData());
    }

    private static int points() {
        // The balance comes back as a string and is parsed to an int.
        return Integer.parseInt(api().getUserXiaocanPointsBalance().blockingFirst().getData());
    }

    /** The detail page as the lists open it, once its header is filled in. */
    private static GuideDetailActivity open(String guideId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideDetailActivity.class).putExtra("guide_id", guideId);
        GuideDetailActivity a = Robolectric.buildActivity(GuideDetailActivity.class, intent).setup().get();
        // The header fills in after the detail request answers, so returning earlier would read
        // empty fields.
        waitFor(() -> ((TextView) a.findViewById(R.id.tvGuideName)).length() > 0);
        return a;
    }

    private static Intent nextIntent() {
        Intent[] found = new Intent[1];
        // The one-slot array lets the lambda keep the intent it took off the queue.
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The newest showing dialog whose texts contain the text. */
    private static Dialog dialog(String text) {
        // Matching on text picks the wanted dialog when several show one after another.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only `AlertDialog`s are pressed; `button` is one of `DialogInterface.BUTTON_POSITIVE` or
     * `BUTTON_NEGATIVE`.
     */
    private static void press(String text, int button) {
        ((AlertDialog) dialog(text)).getButton(button).performClick();
    }

    private static View popup(GuideDetailActivity a, int item) {
        a.findViewById(R.id.ivMore).performClick();
        // The popup opened by the more icon is taken from the application shadow, and the item is
        // looked up in its content view.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView().findViewById(item);
    }

    @Test
    public void headerCreatorBlockOrCoCreatorsAndBothTabs() throws Exception {
        login("13800001401");
        GuideDetailActivity a = open("g1");
        assertEquals("每日一句", texts(a.findViewById(R.id.tvGuideName)).trim());
        assertEquals("短句里的大道理", texts(a.findViewById(R.id.tvSubTitle)).trim());
        assertEquals("语录卡 3句", texts(a.findViewById(R.id.tvGuideLayout)).trim());
        // Labels are each followed by three spaces, including the last.
        assertEquals("#语录   #每日   ", ((TextView) a.findViewById(R.id.tvLabels)).getText().toString());
        assertEquals("免费订阅", texts(a.findViewById(R.id.tvSubscribe)).trim());
        String intro = texts(a.findViewById(R.id.llIntro));
        assertTrue(intro, intro.contains("每天一句话。\n") && intro.contains("读完只要一分钟。"));
        waitFor(() -> texts(a.findViewById(R.id.tvCreaterName)).contains("林一"));
        assertTrue(texts(a.findViewById(R.id.rlCreaterInfo)).contains("独立编辑"));
        a.findViewById(R.id.llCreaterMain).performClick();
        // The creator block opens that creator's page with its id.
        assertEquals("c1", nextIntent().getStringExtra("creater_id"));

        // Co-created: the co-creator row, each opening its creator page.
        GuideDetailActivity co = open("g2");
        RecyclerView creators = co.findViewById(R.id.coCreationRecycleView);
        waitFor(() -> creators.getChildCount() == 2);
        assertEquals(View.VISIBLE, co.findViewById(R.id.llCoCreation).getVisibility());
        // A co-creator row shows the name, then the role.
        assertEquals("吴三\n插画\n", texts(creators.getChildAt(1)));
        creators.getChildAt(1).performClick();
        Intent creater = nextIntent();
        assertEquals(CreaterGuidesActivity.class.getName(), creater.getComponent().getClassName());
        assertEquals("c3", creater.getStringExtra("creater_id"));

        // The "subscribed" tab lists the cards received so far; a tap opens the reader.
        api().addPurchase("g1", "0").blockingFirst();
        GuideDetailActivity mine = open("g1");
        View tab = GuideDetailActivity.getLatestConceptsFragment(mine).getView();
        RecyclerView cards = tab.findViewById(R.id.recycleView);
        waitFor(() -> cards.getChildCount() == 1);
        assertTrue(texts(cards.getChildAt(0)).contains("慢一点"));
        cards.getChildAt(0).performClick();
        Intent reader = nextIntent();
        assertEquals(SubscribeDetailActivity.class.getName(), reader.getComponent().getClassName());
        // The `from` extra tells the reader it was opened from a guide.
        assertEquals(SubscribeDetailActivity.Companion.getFROM_GUIDE(), reader.getIntExtra("from", -1));
    }

    @Test
    public void aFreeGuideSubscribesAfterTheConfirmDialog() throws Exception {
        login("13800001402");
        GuideDetailActivity a = open("g5");
        a.findViewById(R.id.llSubscribe).performClick();
        press("本系列内容免费", DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the free-guide confirm leaves the server unsubscribed.
        assertFalse(guide("g5").getBooleanValue("subscribed"));

        a.findViewById(R.id.llSubscribe).performClick();
        press("本系列内容免费", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> texts(a.findViewById(R.id.tvSubscribe)).contains("已订阅"));
        assertTrue(guide("g5").getBooleanValue("subscribed"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivGougou).getVisibility());
        // Subscribed: the button asks nothing more.
        Dialog last = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.llSubscribe).performClick();
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPaidGuideNeedsThePointsAndTooFewOpenThePriceList() throws Exception {
        String user = login("13800001403");
        GuideDetailActivity a = open("g2");
        assertEquals("以30参点订阅", texts(a.findViewById(R.id.tvSubscribe)).trim());
        a.findViewById(R.id.llSubscribe).performClick();
        press("订阅需要消耗30参点，您确定购买吗？", DialogInterface.BUTTON_POSITIVE);
        // A new user has too few points: confirming the purchase leads to the shortage dialog,
        // whose positive button opens the price list, and nothing is bought.
        press("参点不足", DialogInterface.BUTTON_POSITIVE);
        assertEquals(ProductPricesListActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertFalse(guide("g2").getBooleanValue("subscribed"));
        assertEquals("以30参点订阅", texts(a.findViewById(R.id.tvSubscribe)).trim());

        // Adding 40 and paying 30 leaves the asserted 10, so the user started at 0.
        server.addPoints(user, 40);
        a.findViewById(R.id.llSubscribe).performClick();
        press("订阅需要消耗30参点", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> texts(a.findViewById(R.id.tvSubscribe)).contains("已订阅"));
        assertTrue(guide("g2").getBooleanValue("subscribed"));
        assertEquals(10, points());
    }

    @Test
    public void recommendFromTheMorePopupAsksForContentAndNameThenThanksAndCloses() throws Exception {
        login("13800001404");
        GuideDetailActivity a = open("g3");
        popup(a, R.id.ivRecommend).performClick();
        Intent intent = nextIntent();
        assertEquals(RecommendCardActivity.class.getName(), intent.getComponent().getClassName());
        RecommendCardActivity r = Robolectric.buildActivity(RecommendCardActivity.class, intent).setup().get();
        assertEquals("城市飞鸟图鉴", texts(r.findViewById(R.id.tvName)).trim());

        r.findViewById(R.id.llConfirm).performClick();
        // Content is checked first, then the recommender's name; until both are set nothing is
        // sent, so `guide_references` stays empty.
        assertEquals("请输入推荐的内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.etContent)).setText("图很好看");
        r.findViewById(R.id.llConfirm).performClick();
        assertEquals("请输入推荐人的名字!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, guide("g3").getJSONArray("guide_references").size());

        ((EditText) r.findViewById(R.id.etName)).setText("小鸟");
        ((EditText) r.findViewById(R.id.etTitle)).setText("读者");
        r.findViewById(R.id.llConfirm).performClick();
        // The thank-you toast uses a custom view, so its text is read from that view.
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        assertEquals("感谢您对《城市飞鸟图鉴》的推荐！", texts(ShadowToast.getLatestToast().getView()).trim());
        assertTrue(guide("g3").getJSONArray("guide_references").getJSONObject(0).toString().contains("\"title\":\"读者\""));
        assertFalse(r.isFinishing());
        // The screen stays open at first and finishes once the clock has run 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(r.isFinishing());
    }

    /** "More" → give: the words, then the confirm of the price. */
    private static void give(GuideDetailActivity a) {
        popup(a, R.id.ivGive).performClick();
        Dialog give = dialog("赠送需要支付20参点");
        assertTrue(texts(give.getWindow().getDecorView()).contains("城市飞鸟图鉴"));
        ((EditText) give.findViewById(R.id.etWords)).setText("送你看鸟");
        give.findViewById(R.id.tvGivePrice).performClick();
        // The give dialog's price button opens a second confirm, whose OK starts the purchase.
        dialog("赠予此套卡需要支付20参点").findViewById(R.id.tvOk).performClick();
    }

    /** Whether the image drawn from card holds ink where part lies. */
    private static boolean drawn(Bitmap image, ViewGroup card, View part) {
        // The part's bounds are mapped into the card's coordinates, and the bitmap is taken to be
        // drawn from the card at the same origin. Any pixel that is not white counts as ink; a
        // part of size zero yields false.
        Rect r = new Rect(0, 0, part.getWidth(), part.getHeight());
        card.offsetDescendantRectToMyCoords(part, r);
        for (int x = r.left; x < r.right; x++) {
            for (int y = r.top; y < r.bottom; y++) {
                if (image.getPixel(x, y) != Color.WHITE) return true;
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void givingAGuidePaysItsPointsAndPutsTheGiftCodeOnTheShareCard() throws Exception {
        String user = login("13800001405");
        GuideDetailActivity a = open("g3");
        give(a);
        // With too few points the purchase check holds: no gift, the points dialog.
        press("参点不足", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, JSON.parseArray(api().getMyGiftPin().blockingFirst().getData()).size());

        // 25 added minus the 20 paid leaves the asserted 5.
        server.addPoints(user, 25);
        give(a);
        // The share sheet: WeChat chat, Moments, save.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.llWeixin) != null);
        JSONArray gifts = JSON.parseArray(api().getMyGiftPin().blockingFirst().getData());
        assertEquals(1, gifts.size());
        assertEquals(5, points());
        View card = a.findViewById(R.id.giftView);
        String shown = texts(card);
        assertTrue(shown, shown.contains(gifts.getJSONObject(0).getString("code")) && shown.contains("送你看鸟")
                && shown.contains("城市飞鸟图鉴") && shown.contains("赠送给您一套卡片"));
        assertNotNull(((ImageView) card.findViewById(R.id.ivQrCode)).getDrawable());
        // The shared image shows the code and the words just set.
        View weixin = ShadowDialog.getLatestDialog().findViewById(R.id.llWeixin);
        // The bitmap to share is reached through that button's click listener, whose `second`
        // field is cast to `BitmapActionCallback`.
        Bitmap image = ((BitmapActionCallback) ((DialogButtonListener) shadowOf(weixin).getOnClickListener()).second).bitmap;
        // Both the gift code and the typed words must show up as ink in the shared image.
        assertTrue(drawn(image, (ViewGroup) card, card.findViewById(R.id.tvCode)) && drawn(image, (ViewGroup) card, card.findViewById(R.id.tvGiveInfo)));
    }
}
