/*
 * Walks the app's first-run path under Robolectric, printing each screen's visible texts: guide,
 * splash and its privacy dialog, the waiting screen, phone login, then home. Each step taps the
 * control that moves on, and `next(...)` picks up the activity that tap started, so the steps must
 * keep the app's own screen order. Login depends on the earlier PIN request: the PIN is read back
 * from the test server only after it has recorded one for the number.
 */
package com.veldevel.xiaozhi;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.veldevel.xiaozhi.module.GuideActivity;
import com.veldevel.xiaozhi.module.SplashActivity;
import com.veldevel.xiaozhi.module.home.HomeActivity;
import com.veldevel.xiaozhi.module.login.LoginActivity;
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * README's start command (tools/start.sh), not part of the test run: the stand-in server in-process, the app
 * pointed at it, the launcher activity under Robolectric, and each screen of the app's own flow printed with
 * its visible texts (guide, splash and its privacy dialog, login, home).
 */
public class StartTour extends AppTestBase {
    /**
     * Prints a `=== ` header with the activity's simple class name, followed by every text found
     * under its window's decor view.
     */
    private static void show(Activity activity) {
        waitFor(() -> true);
        System.out.println("=== " + activity.getClass().getSimpleName() + "\n" + texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void tour() throws Exception {
        System.out.println("backend stand-in at " + server.baseUrl());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        show(guide);
        guide.findViewById(R.id.btnGoin).performClick();

        SplashActivity splash = next(SplashActivity.class);
        show(splash);
        // Waits for a showing dialog that holds the agree button, so any other dialog that shows
        // first is not taken for the privacy dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree) != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("=== privacy dialog\n" + texts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.tvAgree).performClick();

        WaitForLoginActivity waiting = next(WaitForLoginActivity.class);
        show(waiting);
        waiting.findViewById(R.id.btnLogin).performClick();

        LoginActivity login = next(LoginActivity.class);
        // The same number is typed into the form and used to look up the PIN the server recorded
        // for it.
        String phone = "13800138000";
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        login.findViewById(R.id.tvGetPin).performClick();
        // The PIN request answers asynchronously, so `lastPin` stays null until the server has
        // handled it.
        waitFor(() -> server.lastPin(phone) != null);
        ((EditText) login.findViewById(R.id.etPin)).setText(server.lastPin(phone));
        // Ticking the agreement checkbox is required; without it the login tap only shows a toast
        // asking for agreement.
        login.findViewById(R.id.checkbox).performClick();
        show(login);
        login.findViewById(R.id.btnLogin).performClick();

        HomeActivity home = next(HomeActivity.class);
        show(home);
    }
}
