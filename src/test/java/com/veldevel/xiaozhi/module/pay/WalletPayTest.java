/*
 * Robolectric tests of the paid top-up flow, from the wallet through the price grid and the order
 * screen to the Alipay and WeChat results and the success screen. Orders are created and read back
 * through api(), and server.markOrderPaid stands in for the server confirming a payment. WeChat
 * answers are built as OpenSDK PayResp bundles and delivered through MMessageActV2, which only
 * records an activity start. The recorded intent is then used to build the receiving activity.
 * PayTask.setNextResultStatusForTest chooses the next Alipay result.
 */
package com.veldevel.xiaozhi.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.model.ProductPayData;
import com.veldevel.xiaozhi.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.base.ApiService;
import app.manager.ServiceProvider;

public class WalletPayTest extends AppTestBase {
    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    /**
     * Fetches the user's order list afresh from the server on every call.
     */
    private static JSONArray orders() {
        return JSON.parseArray(api().getUserOrders().blockingFirst().getData());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the list is visible and has exactly count child views, then returns it.
     */
    private static RecyclerView rows(Activity a, int count) {
        RecyclerView rows = a.findViewById(R.id.recycleView);
        waitFor(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() == count);
        return rows;
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The resource id the drawable was created from, compared against the selected and unselected
     * pay icons.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A price shows selected in white on the selected background. */
    private static boolean selected(RecyclerView grid, int i) {
        // Selection is read from the price text's colour: white only on the selected item.
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tvPoints)).getCurrentTextColor() == Color.WHITE;
    }

    /** The order screen as the price list opens it, for a new unpaid order of the price. */
    private static CreateNewOrderActivity orderScreen(String priceId) {
        // Creates the order on the server first, then opens the screen with payData built from it.
        return orderScreen(priceId, new Intent(RuntimeEnvironment.getApplication(), CreateNewOrderActivity.class));
    }

    private static CreateNewOrderActivity orderScreen(String priceId, Intent intent) {
        JSONObject order = JSON.parseObject(api().createProductOrder(priceId).blockingFirst().getData());
        // The order id is nested under _id.$id. Amount and points are passed on as strings.
        ProductPayData data = new ProductPayData(order.getJSONObject("_id").getString("$id"), order.getString("product_name"),
                order.getString("order_amount"), order.getString("order_points"));
        return Robolectric.buildActivity(CreateNewOrderActivity.class, intent.putExtra("payData", data)).setup().get();
    }

    /** WeChat's answer, sent to an activity of the app as the OpenSDK sends it; the intent it started. */
    private static Intent weChatAnswer(int errCode, Class<?> target) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = target.getName();
        // The token goes both in the args and in the bundle, the way the OpenSDK delivers a
        // response.
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        resp.toBundle(args.bundle);
        // send only records a start of the target activity. The caller builds the activity from
        // the intent returned below.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static WXPayEntryActivity weChatAnswers(int errCode) {
        return Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(errCode, WXPayEntryActivity.class)).setup().get();
    }

    /**
     * Finds the order by _id.$id and counts it unpaid while benefits_added is false. A missing id
     * fails the test.
     */
    private static boolean unpaid(String orderId) {
        for (int i = 0; i < orders().size(); i++) {
            if (orders().getJSONObject(i).getJSONObject("_id").getString("$id").equals(orderId)) {
                return !orders().getJSONObject(i).getBooleanValue("benefits_added");
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    @Test
    public void walletShowsBalanceAndRecordsAfreshOnEachReturnAndTopUpOpensPrices() throws Exception {
        login("13900001601");
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = controller.get();
        View empty = wallet.findViewById(R.id.llNoData);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // A new account shows 0 points and the empty-records message.
        assertEquals("0", text(wallet, R.id.tvKenengPoint));
        assertEquals("你还没有充值记录哦~", text(wallet, R.id.tvNoData));

        JSONObject order = JSON.parseObject(api().createProductOrder("p1").blockingFirst().getData());
        // create_time is in seconds; multiplying by 1000 gives the milliseconds Date needs,
        // formatted in the default zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.getLongValue("create_time") * 1000));
        controller.pause().resume();
        RecyclerView rows = rows(wallet, 1);
        assertEquals(View.GONE, empty.getVisibility());
        // An unpaid order appears after resume as one row: points, time, price, points gained and
        // a failed status.
        assertEquals("60参点\n" + time + "\n-6元\n+60参点\n失败\n", texts(rows.getChildAt(0)));

        server.markOrderPaid(order.getJSONObject("_id").getString("$id"));
        controller.pause().resume();
        // After the server marks the order paid, the next resume shows a balance of 60 and a
        // success status.
        waitFor(() -> "60".equals(text(wallet, R.id.tvKenengPoint)) && texts(rows.getChildAt(0)).endsWith("成功\n"));

        wallet.findViewById(R.id.btnCharge).performClick();
        next(ProductPricesListActivity.class);
        // Top-up opens the price list and leaves the wallet open underneath.
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void priceGridSelectsOneAndTopUpCreatesTheOrder() throws Exception {
        login("13900001602");
        ProductPricesListActivity prices = Robolectric.buildActivity(ProductPricesListActivity.class).setup().get();
        RecyclerView grid = rows(prices, 3);
        // The grid shows three prices in two columns; only the second carries the extra tag.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("60参点\n参点\n售价：6元\n", texts(grid.getChildAt(0)));
        assertEquals("300参点\n参点\n售价：30元\n常用\n", texts(grid.getChildAt(1)));

        prices.findViewById(R.id.btnCharge).performClick();
        // Without a selection, top-up shows a toast and launches nothing.
        assertEquals("请选择一个充值点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        grid.getChildAt(1).performClick();
        waitFor(() -> selected(grid, 1));
        // Single choice: selecting the third price clears the second.
        grid.getChildAt(2).performClick();
        waitFor(() -> selected(grid, 2));
        assertFalse(selected(grid, 0) || selected(grid, 1));

        prices.findViewById(R.id.btnCharge).performClick();
        CreateNewOrderActivity order = next(CreateNewOrderActivity.class);
        // Top-up creates the server order for the selected price, opens the order screen with it
        // and finishes the price list.
        assertTrue(prices.isFinishing());
        assertEquals("700参点\n68元\n700参点\n", text(order, R.id.tvName) + "\n" + text(order, R.id.tvPrice) + "\n" + text(order, R.id.tvPoints) + "\n");
        JSONObject made = orders().getJSONObject(0);
        assertEquals(1, orders().size());
        assertEquals(made.getJSONObject("_id").getString("$id"), order.payData.getOrder_id());
        assertEquals("700", made.getString("order_points"));
        assertFalse(made.getBooleanValue("benefits_added"));
    }

    @Test
    public void orderScreenPaysUnpaidThroughBothChannelsAndOpensSuccessOnlyOnSuccess() throws Exception {
        login("13900001603");
        CreateNewOrderActivity order = orderScreen("p2");
        String orderId = order.payData.getOrder_id();
        order.findViewById(R.id.btnPay).performClick();
        // Paying before choosing a channel only shows a toast.
        assertEquals("请选择一个支付方式！", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.llWxPay).performClick();
        assertEquals(R.mipmap.icon_pay_selected, icon(order, R.id.ivWxPay));
        assertEquals(R.mipmap.icon_pay_unselected, icon(order, R.id.ivAliPay));
        order.findViewById(R.id.btnPay).performClick();
        // WeChat is not installed in the test, so paying through it ends in these two toasts.
        waitForToast("无法初始化支付平台");
        assertTrue(ShadowToast.showedToast("请先安装微信客户端"));

        order.findViewById(R.id.llAliPay).performClick();
        assertEquals(R.mipmap.icon_pay_selected, icon(order, R.id.ivAliPay));
        assertEquals(R.mipmap.icon_pay_unselected, icon(order, R.id.ivWxPay));
        ShadowToast.reset();
        order.findViewById(R.id.btnPay).performClick();
        // Without a preset status, Alipay reports failure: nothing starts, the screen stays and
        // the order stays unpaid.
        waitForToast("支付失败，请重试！");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(order.isFinishing());
        assertTrue(unpaid(orderId));

        // With the next status set to "9000", the payment counts as success: the success screen
        // opens and the order screen finishes.
        PayTask.setNextResultStatusForTest("9000");
        order.findViewById(R.id.btnPay).performClick();
        PaySuccessActivity success = next(PaySuccessActivity.class);
        assertTrue(order.isFinishing());
        waitFor(() -> "0参点".equals(text(success, R.id.tvKenengPoint)));
        // The balance still reads 0 and the order stays unpaid, because only the server marks
        // orders paid.
        assertTrue(unpaid(orderId));
        // Confirm opens the wallet and closes the success screen; a fresh success screen's charge
        // button opens the price list and closes too.
        success.findViewById(R.id.btnConfirm).performClick();
        next(MyWalletActivity.class);
        assertTrue(success.isFinishing());

        PaySuccessActivity again = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        again.findViewById(R.id.btnCharge).performClick();
        next(ProductPricesListActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void weChatAnswerReachesThePaymentUnderWay() throws Exception {
        login("13900001604");
        CreateNewOrderActivity order = orderScreen("p1");
        order.findViewById(R.id.llWxPay).performClick();
        order.findViewById(R.id.btnPay).performClick();
        waitForToast("无法初始化支付平台");
        // errCode -2 closes the entry activity and reaches the order screen as a cancel toast,
        // leaving it open.
        assertTrue(weChatAnswers(-2).isFinishing());
        waitForToast("取消支付");
        assertFalse(order.isFinishing());

        order.findViewById(R.id.btnPay).performClick();
        waitForToast("无法初始化支付平台");
        // errCode 0 opens the success screen and finishes the order screen without marking the
        // order paid.
        assertTrue(weChatAnswers(0).isFinishing());
        next(PaySuccessActivity.class);
        assertTrue(order.isFinishing());
        assertTrue(unpaid(order.payData.getOrder_id()));
    }

    @Test
    public void anOrderScreenOpenedWithAWeChatAnswerHandsItToThePayment() throws Exception {
        login("13900001606");
        // The order screen itself is started with the WeChat answer, and payData is added to the
        // same intent. Once a WeChat payment begins, that held answer produces the cancel toast.
        CreateNewOrderActivity order = orderScreen("p1", weChatAnswer(-2, CreateNewOrderActivity.class));
        order.findViewById(R.id.llWxPay).performClick();
        order.findViewById(R.id.btnPay).performClick();
        waitForToast("无法初始化支付平台");
        assertTrue(ShadowToast.showedToast("取消支付"));
    }

    @Test
    public void weChatAnswerWithNoPaymentUnderWayReturnsWhereItsCodeMeans() throws Exception {
        login("13900001605");
        // With no payment under way, errCode 0 opens the success screen with
        // FLAG_ACTIVITY_CLEAR_TOP and a success toast.
        weChatAnswers(0);
        PaySuccessActivity success = next(PaySuccessActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue((success.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        ShadowToast.reset();
        // -2 finishes without any toast, while -1 finishes with a failure toast.
        WXPayEntryActivity cancelled = weChatAnswers(-2);
        waitFor(cancelled::isFinishing);
        assertEquals(0, ShadowToast.shownToastCount());

        WXPayEntryActivity failed = weChatAnswers(-1);
        waitFor(failed::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
