package com.veldevel.xiaozhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.base.ApiService;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;
import app.prefs.SharePrefs;
import backend.BackendServer;

/** Runs the app under Robolectric against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = BackendServer.start("127.0.0.1", 0);
        }
        // The server's clock back to the device's (a test may have moved it some days on).
        server.advanceDays((int) -Math.round((server.store.now() - System.currentTimeMillis() / 1000) / 86400.0));
        // The device's id, as a real device has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // A fresh install: the stored data of an earlier test (kept by the static data manager) is cleared.
        SharePrefs.INSTANCE.setServerUrl(server.baseUrl());
        XiaozhiDataManager.Companion.getGET_INSTANCE().logout();
        SharePrefs.INSTANCE.getSharePreference().getMmkv().clearAll();
        SharePrefs.INSTANCE.setServerUrl(server.baseUrl());
    }

    /** A user logged in by phone pin, stored as the login screen stores it; returns the user id. */
    public static String login(String phone) throws Exception {
        ApiService api = ServiceProvider.INSTANCE.getAltService(ApiService.class);
        api.createLoginPin(phone).blockingFirst().close();
        JSONObject user = JSON.parseObject(api.verifyLoginPin(phone, server.lastPin(phone)).blockingFirst().getData());
        XiaozhiDataManager manager = XiaozhiDataManager.Companion.getGET_INSTANCE();
        manager.setLoginToken(user.getString("login_token"));
        manager.setUserId(user.getJSONObject("_id").getString("$id"));
        manager.setPhone(phone);
        return manager.getUserId();
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity that the app starts next and brings it up. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(found[0].getComponent());
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** The texts of the visible text views under a view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
