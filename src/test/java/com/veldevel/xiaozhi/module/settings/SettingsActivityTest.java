/*
 * Tests the settings screen, the push-setting screen, the about-us screen and the upgrade-check
 * callback under Robolectric. Each test builds a screen, clicks its rows by view id, and checks
 * toasts, the next started activity, or server state read back through the alternate ApiService.
 * Session state lives in the XiaozhiDataManager singleton. Logout and account cancellation clear
 * it, and one test writes the old values back to see whether the server still accepts them.
 */
package com.veldevel.xiaozhi.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.module.DownloadActivity;
import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.module.login.UserAgreementActivity;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.base.ApiService;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;
import app.settings.UpgradeCheckCallback;
import app.settings.UpgradeCheckClickListener;

/** Settings, push settings and about us, as the My tab's settings row opens them. */
public class SettingsActivityTest extends AppTestBase {
    /**
     * The singleton that holds the user id, phone and login token of the current session.
     */
    private static XiaozhiDataManager data() {
        return XiaozhiDataManager.Companion.getGET_INSTANCE();
    }

    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    /**
     * The server's record for the user id in the current session. Tests call it to read back saved
     * values.
     */
    private static JSONObject user() {
        return JSON.parseObject(api().getUserByUserID().blockingFirst().getData());
    }

    /**
     * Removes and returns the class name of the next started activity, so it expects a click to
     * have already started one.
     */
    private static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * All the text under the window's decor view, so one string covers the whole screen.
     */
    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void cacheSizeIsShownAndClearedAndRowsOpenTheirScreens() throws Exception {
        // The cache file is written before the screen is built, so the size shown on create is
        // 3072 bytes, which is shown as "3.00KB" (3072 / 1024 = 3).
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        Files.write(new File(images, "a.0").toPath(), new byte[3072]);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tvCacheSize);
        assertEquals("3.00KB", size.getText().toString());

        // Clearing shows a toast at once, and the size label changes to "0K" only after the files
        // are gone.
        settings.findViewById(R.id.rlCleanCache).performClick();
        assertEquals("正在清除缓存", ShadowToast.getTextOfLatestToast());
        waitFor(() -> size.getText().toString().equals("0K"));
        assertFalse(new File(images, "a.0").exists());

        settings.findViewById(R.id.rlPushSettings).performClick();
        assertEquals(PushSettingActivity.class.getName(), started());
        settings.findViewById(R.id.rlAboutUs).performClick();
        assertEquals(AboutUsActivity.class.getName(), started());
    }

    @Test
    public void logoutEndsTheSessionAndOpensPhoneLogin() throws Exception {
        String userId = login("13800001701");
        // The token is kept so that it can be written back after logout.
        String token = data().getLoginToken();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Logout must finish the settings screen, open phone login and blank the session fields.
        settings.findViewById(R.id.rlLogout).performClick();
        next(LoginActivity.class);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertEquals("", data().getUserId());
        assertEquals("", data().getPhone());

        // Writing back the old id and token proves that logout also ended the session on the
        // server: the user lookup now returns code "-9".
        data().setUserId(userId);
        data().setLoginToken(token);
        assertEquals("-9", api().getUserByUserID().blockingFirst().getCode());
    }

    @Test
    public void cancelAccountAsksFirstThenDeletesTheUser() throws Exception {
        String phone = "13800001702";
        String userId = login(phone);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rlCancelUser).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog, and the user record is still there
        // afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(userId, user().getJSONObject("_id").getString("$id"));

        settings.findViewById(R.id.rlCancelUser).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(WaitForLoginActivity.class);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", data().getUserId());
        // Logging in again with the same phone creates a different user id, which shows that the
        // old account was removed.
        assertNotEquals(userId, login(phone));
    }

    /** The check marks of daily, weekly and off, as 1 (shown) or 0. */
    private static String checks(Activity activity) {
        // Builds a three-character string in the order daily, weekly, off. For example, "010"
        // means only the weekly mark is shown.
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.ivDayRemind, R.id.ivWeekRemind, R.id.ivNoRemind}) {
            out.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return out.toString();
    }

    @Test
    public void pushSettingShowsTheSavedChoiceAndSavesTheNewOneOnExit() throws Exception {
        login("13800001703");
        // The weekly choice is saved before the screen opens, so the screen must load it and show
        // "010".
        api().updateUserPushsetting("pushEveryWeek").blockingFirst();
        ActivityController<PushSettingActivity> screen = Robolectric.buildActivity(PushSettingActivity.class).setup();
        waitFor(() -> checks(screen.get()).equals("010"));
        // Picking "off" changes the marks at once, but the choice reaches the server only when the
        // screen is destroyed. That is why the controller is taken through pause, stop and destroy
        // before the poll.
        screen.get().findViewById(R.id.rlNo).performClick();
        assertEquals("001", checks(screen.get()));
        screen.pause().stop().destroy();
        waitFor(() -> user().getString("push_setting").equals("pushClose"));
    }

    @Test
    public void leavingPushSettingBeforeTheSavedChoiceArrivesKeepsIt() throws Exception {
        login("13800001704");
        api().updateUserPushsetting("pushEveryWeek").blockingFirst();
        // This instance is destroyed right after create, before the saved choice has loaded. The
        // server value must still be weekly afterwards.
        Robolectric.buildActivity(PushSettingActivity.class).create().destroy();
        PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // Waiting on the loaded flag makes sure the marks checked next come from the server and
        // not from the screen's starting state.
        waitFor(() -> again.pushTypeLoaded);
        assertEquals("010", checks(again));
        assertEquals("pushEveryWeek", user().getString("push_setting"));
    }

    @Test
    public void aboutUsShowsCompanyAndVersionAndOpensItsPages() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The company block is loaded after the screen opens, so the text is polled for before the
        // email and version lines are checked.
        waitFor(() -> shown(about).contains("示例科技有限公司"));
        assertTrue(shown(about).contains("邮箱：support@example.com"));
        assertTrue(shown(about).contains("version 1.0.6"));

        about.findViewById(R.id.myFunction).performClick();
        FunctionIntroActivity intro = next(FunctionIntroActivity.class);
        waitFor(() -> shown(intro).contains("功能介绍") && shown(intro).contains("订阅感兴趣的套卡"));
        about.findViewById(R.id.myUserPrivacyPolicy).performClick();
        MyPrivacyPolicyActivity privacy = next(MyPrivacyPolicyActivity.class);
        // Text with more than one line shows that the policy body arrived and not only the title.
        waitFor(() -> shown(privacy).split("\n").length > 1);
        about.findViewById(R.id.tvAgreement).performClick();
        assertEquals(UserAgreementActivity.class.getName(), started());
    }

    @Test
    public void checkForUpdatesOpensTheNewerVersionsDownload() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The backend reports version 1.0.7, which is above the 1.0.6 shown on the about screen,
        // so the download screen opens with a toast.
        about.findViewById(R.id.myUpgrade).performClick();
        DownloadActivity download = next(DownloadActivity.class);
        assertEquals("检测到有新版本!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(download).contains("最新版本：1.0.7"));
    }

    @Test
    public void aVersionNotAboveTheAppsOrWithoutAnAddressIsUpToDate() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The callback is built directly so that responses can be fed in without a network call.
        UpgradeCheckCallback check = new UpgradeCheckCallback(new UpgradeCheckClickListener(about), about, false, false);
        // Two responses: one whose version number is 106, which is not above the app's, and one at
        // 107 whose apk address is empty. Each must end in the no-new-version toast.
        for (String data : new String[]{"{\"version_number\":106,\"apk_address\":\"http://h/a.apk\",\"update_mode\":\"建议\"}",
                "{\"version_number\":107,\"apk_address\":\"\",\"update_mode\":\"建议\"}"}) {
            BaseResponse answer = new BaseResponse();
            answer.data = data;
            check.onSuccess(answer);
            assertEquals("暂无新版本!", ShadowToast.getTextOfLatestToast());
        }
        // Neither response may start the download screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
