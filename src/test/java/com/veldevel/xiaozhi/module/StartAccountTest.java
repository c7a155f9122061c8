/*
 * Tests the start and account flows. Covered are the one-time guide, the guide pager under a
 * second finger, and the privacy dialog's agree and disagree. It also checks that a stored user
 * goes home, guest and phone-PIN login, and that a server rejection of a stale login clears it.
 * Persistent flags and the user id and token live in `XiaozhiDataManager`, which tests read and
 * set directly to put the app in a given state. Screens are chained by tapping and then taking the
 * started activity with `next(...)`.
 */
package com.veldevel.xiaozhi.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.home.HomeActivity;
import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.module.login.UserAgreementActivity;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;
import com.veldevel.xiaozhi.module.settings.MyPrivacyPolicyActivity;
import com.veldevel.xiaozhi.widget.ImageViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.manager.XiaozhiDataManager;

public class StartAccountTest extends AppTestBase {
    /**
     * The app-wide data manager, reached through its Kotlin companion's getter.
     */
    private static XiaozhiDataManager data() {
        return XiaozhiDataManager.Companion.getGET_INSTANCE();
    }

    /** The privacy dialog (the loading dialog may show first). */
    private static Dialog privacyDialog() {
        // Other dialogs can be showing, so this waits for a showing one that holds the agree
        // button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartShowsTheGuideAndLaterStartsGoStraightToSplash() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, GuideActivity.getPageViews(guide).size());
        guide.findViewById(R.id.btnGoin).performClick();
        next(SplashActivity.class);
        // Entering from the guide clears the show-guide flag, so a second `GuideActivity` finishes
        // at once and forwards to splash.
        assertFalse(data().isShowGuide());

        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertTrue(again.isFinishing());
        next(SplashActivity.class);
    }

    @Test
    public void guidePagesDoNotSlideOnWhileASecondFingerIsDown() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ImageViewPager pager = guide.findViewById(R.id.splash_viewpager);
        // Two pointers: id 0 at the origin and id 1 at x = 50.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        ids[1].id = 1;
        at[1].x = 50;
        // `ACTION_DOWN` with a pointer count of 1 uses only the first pointer; scrolling is
        // already off afterwards.
        pager.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertFalse(pager.scrollEnabled);
        // `ACTION_POINTER_DOWN` ORed with 1 shifted by `ACTION_POINTER_INDEX_SHIFT` marks pointer
        // index 1 as the finger that went down, now with a pointer count of 2 at time 10.
        pager.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_POINTER_DOWN
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertFalse(pager.scrollEnabled);
    }

    @Test
    public void privacyAgreeRunsTheLoginCheckAndDisagreeCloses() {
        // A fresh install starts with the privacy flag set.
        assertTrue(data().isShowPrivacy());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Disagree finishes splash and leaves the flag set, so the next start asks again.
        privacyDialog().findViewById(R.id.tvDisAgree).performClick();
        assertTrue(splash.isFinishing());
        assertTrue(data().isShowPrivacy());

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Agree clears the flag, and with no stored user the flow goes to the waiting screen.
        privacyDialog().findViewById(R.id.tvAgree).performClick();
        assertFalse(data().isShowPrivacy());
        next(WaitForLoginActivity.class);
    }

    @Test
    public void storedUserIsFetchedAndGoesHome() throws Exception {
        // Clearing the privacy flag skips the dialog; splash then fetches the logged-in user and
        // opens home with that user's data stored.
        data().setShowPrivacy(false);
        login("13800000011");
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(HomeActivity.class);
        assertEquals("13800000011", data().getUserInfo().getUser_mobile());
    }

    @Test
    public void guestLoginFromTheWaitingScreenAndItsWayToPhoneLogin() {
        WaitForLoginActivity waiting = Robolectric.buildActivity(WaitForLoginActivity.class).setup().get();
        waiting.findViewById(R.id.btnLogin).performClick();
        next(LoginActivity.class);

        // The guest button is made visible asynchronously, so the test waits before tapping it.
        waitFor(() -> waiting.findViewById(R.id.btnLogin1).getVisibility() == View.VISIBLE);
        waiting.findViewById(R.id.btnLogin1).performClick();
        HomeActivity home = next(HomeActivity.class);
        // Guest login opens home with `show_guest` set, stores a user id, and has shown a dialog
        // with an OK button.
        assertTrue(home.getIntent().getBooleanExtra("show_guest", false));
        assertFalse(data().getUserId().isEmpty());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tvOK) != null));
    }

    @Test
    public void phoneLoginWithPinStoresTheUserAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvGetPin).performClick();
        // With no phone number typed, requesting a PIN only toasts.
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());

        String phone = "13800000012";
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.tvGetPin).performClick();
        // Once the PIN is sent, `canRequestPin` turns false, and the server has recorded a PIN for
        // the number.
        waitFor(() -> !LoginActivity.canRequestPin(login));
        assertNotNull(server.lastPin(phone));

        ((EditText) login.findViewById(R.id.etPin)).setText("000000x");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请先同意用户协议!", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().startsWith("请先"));
        assertEquals("", data().getUserId());

        ((EditText) login.findViewById(R.id.etPin)).setText(server.lastPin(phone));
        login.findViewById(R.id.btnLogin).performClick();
        next(HomeActivity.class);
        assertFalse(data().getUserId().isEmpty());
        assertFalse(data().getLoginToken().isEmpty());

        // The agreement and privacy links each start their screen, checked by class name.
        login.findViewById(R.id.tvAgreement).performClick();
        assertEquals(UserAgreementActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tvPrivacyPolicy).performClick();
        assertEquals(MyPrivacyPolicyActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverCodeMinusNineLogsOutAndOpensTheLoginScreen() {
        data().setShowPrivacy(false);
        // An unknown user id with a stale token: splash's check clears the stored id, finishes the
        // already open home screen, and opens the waiting screen.
        data().setUserId("no-such-user");
        data().setLoginToken("stale");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Robolectric.buildActivity(SplashActivity.class).setup();
        next(WaitForLoginActivity.class);
        assertEquals("", data().getUserId());
        assertTrue(home.isFinishing());
    }
}
