/*
 * Tests the update screen: how it is opened from the server's version-check answer, its download
 * behind the storage permission, the hand-off to the install screen, and closing in forced versus
 * suggested mode. It also covers a failed download and home opening the screen on start. `open`
 * builds an `UpgradeModel` from the version check, optionally overriding the mode or APK address.
 * `download` taps the button, checks that write-storage was asked for, and feeds the answer back.
 * Every test points Robolectric at one shared temporary directory, so the update folder is the
 * same across tests.
 */
package com.veldevel.xiaozhi.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.model.UpgradeModel;
import com.veldevel.xiaozhi.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.base.ApiService;
import app.manager.ServiceProvider;

/** The update screen as the version check opens it, and its download. */
public class DownloadActivityTest extends AppTestBase {
    /** Robolectric gives each test its own external storage; a phone keeps one, as UpdateManager does. */
    private static File storage;
    /**
     * The folder under that storage where the downloaded APK lands; tests count its files.
     */
    private static File updates;

    @Before
    public void oneExternalStorage() throws Exception {
        // The directory is created only by the first test to run, because the fields are static;
        // later tests reuse it.
        if (storage == null) {
            storage = Files.createTempDirectory("external").toFile();
            updates = new File(storage, "examplecorp/xiaozhi/update");
        }
        // Reapplied before every test, so each test's external storage resolves to the same
        // directory.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    /** The screen for the server's answer to the app's version check, with the mode and address given (null: the server's). */
    private static DownloadActivity open(String mode, String apk) {
        // `blockingFirst` waits for the version check's first answer; its data is a JSON string
        // with the update fields.
        JSONObject v = JSON.parseObject(ServiceProvider.INSTANCE.getAltService(ApiService.class)
                .checkVersionNew("Android", "106", "generic").blockingFirst().getData());
        // A null argument keeps the server's value; `open("强制", null)`, for example, forces the
        // mode but keeps the server's APK address.
        UpgradeModel model = new UpgradeModel(mode != null ? mode : v.getString("update_mode"),
                apk != null ? apk : v.getString("apk_address"), v.getString("version_updates"), v.getString("version_code"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("upgradeModel", model);
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    /** Taps "download" and answers the storage permission request. */
    private static void download(DownloadActivity screen, boolean allow) {
        screen.findViewById(R.id.btnDown).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (allow) {
            // Granting also goes into the application's permission state, so a later permission
            // check agrees with the result; a denial is carried only by the answer array.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] answers = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(answers, answer);
        // Drops one queued started-activity intent, so the test's later `getNextStartedActivity`
        // calls look at intents started after this point.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result is delivered by hand with one answer per requested permission, since the
        // shadow does not answer the request itself.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void downloadFetchesTheApkWithProgressThenOffersTheInstall() throws Exception {
        DownloadActivity screen = open(null, null);
        assertTrue(shown(screen).contains("最新版本：1.0.7"));
        assertTrue(shown(screen).contains("1. 问答卡支持查看解析"));
        // While the download runs, the progress bar shows and the download button is hidden.
        download(screen, true);
        ProgressBar progress = screen.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnDown).getVisibility());

        Intent[] asked = new Intent[1];
        // The one-slot array lets the lambda keep the intent it took off the queue. The
        // unknown-sources settings screen is opened only after the download, which is why progress
        // already reads 100.
        waitFor(() -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked[0].getAction());
        assertEquals(100, progress.getProgress());
        // Answering that screen with `RESULT_OK` starts an `ACTION_VIEW` install intent for the
        // APK MIME type through a content URI, and the screen finishes.
        shadowOf(screen).receiveResult(asked[0], Activity.RESULT_OK, null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.examplevendor.xiaoCan.fileProvider", install.getData().getAuthority());
        assertTrue(screen.isFinishing());

        // Exactly one file is kept, and its length equals the bytes the server serves for the same
        // APK path.
        File[] apks = updates.listFiles();
        assertEquals(1, apks.length);
        try (InputStream served = new URL(server.baseUrl() + "download/xiaozhi.apk").openStream()) {
            assertEquals(served.readAllBytes().length, apks[0].length());
        }
    }

    @Test
    public void aForcedUpdateCannotBeClosedASuggestedOneCan() {
        // Forced mode hides the close icon and ignores back.
        DownloadActivity forced = open("强制", null);
        assertEquals(View.GONE, forced.findViewById(R.id.ivClose).getVisibility());
        forced.onBackPressed();
        assertFalse(forced.isFinishing());

        DownloadActivity suggested = open("建议", null);
        assertEquals(View.VISIBLE, suggested.findViewById(R.id.ivClose).getVisibility());
        suggested.findViewById(R.id.ivClose).performClick();
        assertTrue(suggested.isFinishing());
    }

    @Test
    public void aRefusedPermissionClosesAndAFailedDownloadSaysSoAndKeepsNoApk() {
        DownloadActivity refused = open(null, null);
        download(refused, false);
        // Refusing storage finishes the screen without downloading.
        assertTrue(refused.isFinishing());

        // Points the download at an address the server does not serve, to reach the failure path.
        DownloadActivity screen = open(null, server.baseUrl() + "download/missing.apk");
        download(screen, true);
        waitFor(() -> "网络异常了，请重新下载!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnDown).getVisibility());
        // The failure toast and the return of the download button come first; the partial file is
        // then removed, so the test waits until the folder is empty.
        waitFor(() -> updates.listFiles().length == 0);
    }

    @Test
    public void homeChecksForUpdatesOnStartAndOffersTheNewerVersion() throws Exception {
        // A logged-in start of home runs the version check and opens the update screen; the
        // visible close icon means the server's answer is not a forced update.
        login("13800001705");
        Robolectric.buildActivity(HomeActivity.class).setup();
        DownloadActivity screen = next(DownloadActivity.class);
        assertTrue(shown(screen).contains("最新版本：1.0.7"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivClose).getVisibility());
    }
}
