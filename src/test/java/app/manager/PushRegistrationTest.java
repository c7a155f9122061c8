/*
 * Checks push registration on Home for five phone makers. For each maker it makes Build and
 * RomUtils report that maker, logs in a new user, starts HomeActivity and waits until the backend
 * shows a push key for the user. It then compares that key with the token the maker's SDK gives
 * and checks the device fields. Next it overwrites the key on the server, pauses and resumes Home,
 * and expects the overwrite to remain; the @After hook puts Build and RomUtils back for other
 * tests.
 */
package app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.module.home.HomeActivity;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Supplier;

import app.base.ApiService;
import app.keyboard.RomUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Home registers the phone maker's push client and saves its token with the device info, once. */
public class PushRegistrationTest extends AppTestBase {
    private static ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    private static JSONObject user() {
        // Fetches the logged-in user from the backend, blocking for the answer, and parses its
        // data field as JSON.
        return JSON.parseObject(api().getUserByUserID().blockingFirst().getData());
    }

    /** The phone's maker as Build tells it, and the ROM that RomUtils makes of it. */
    private static void phoneBy(String maker) {
        ShadowBuild.setManufacturer(maker);
        ShadowBuild.setBrand(maker);
        // RomUtils keeps the detected ROM in a static field, so detect is called again by
        // reflection after Build changes, keeping the stored value in step with the new maker.
        ReflectionHelpers.setStaticField(RomUtils.class, "name", ReflectionHelpers.callStaticMethod(RomUtils.class, "detect"));
    }

    @After
    public void backToThePlainPhone() {
        ShadowBuild.reset();
        phoneBy(Build.MANUFACTURER);
    }

    @Test
    public void homeRegistersThePushClientOfEachBrandAndSavesTheTokenOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One-slot array so the OPPO register callback can pass the id out of the lambda; the
        // supplier returns whatever the array holds once register returns.
        String[] oppo = new String[1];
        Object[][] phones = {
                {"HUAWEI", (Supplier<String>) () -> HmsInstanceId.getInstance(app).getToken("YOUR_HMS_APP_ID", "HCM")},
                {"Xiaomi", (Supplier<String>) () -> MiPushClient.getRegId(app)},
                {"OPPO", (Supplier<String>) () -> {
                    HeytapPushManager.register(app, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", (code, id) -> oppo[0] = id);
                    return oppo[0];
                }},
                // vivo: the reg id that d_2 handed on from the service's bind answer, which ac reported as well.
                {"vivo", (Supplier<String>) () -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "onBind".equals(i.getStringExtra("method")))
                        ? shadowOf(app).getBroadcastIntents().stream().filter(i -> "onReceiveRegId".equals(i.getStringExtra("method")))
                                .map(i -> i.getStringExtra("reg_id")).filter(PushClient.getInstance(app).getRegId()::equals).findFirst().orElse(null) : null},
                {"Meizu", (Supplier<String>) () -> PushServiceFactory.getCloudPushService().getDeviceId()},
        };
        int n = 0;
        for (Object[] phone : phones) {
            phoneBy((String) phone[0]);
            XiaozhiDataManager.Companion.getGET_INSTANCE().logout();
            // A new phone number per maker, 13800001720 to 13800001724, so each round starts from
            // a different user.
            login("1380000172" + n++);
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            waitFor(() -> user().getString("device_push_key") != null);
            String key = ((Supplier<String>) phone[1]).get();
            // The maker's name, used as the assertion message, tells which round failed.
            assertNotNull(phone[0] + "", key);
            JSONObject saved = user();
            assertEquals(phone[0] + "", key, saved.getString("device_push_key"));
            assertEquals("Android", saved.getString("device_system"));
            assertEquals(Build.MODEL, saved.getJSONObject("device_info").getString("device_model"));

            // Registered: coming back to Home doesn't register again.
            api().saveDeviceInfo(RequestBody.create(MediaType.parse("application/json"),
                    "{\"device_system\":\"Android\",\"device_push_key\":\"other\"}")).blockingFirst();
            home.pause().resume();
            // The condition is always true, so this only idles the main looper once, running work
            // the resume posted, before the check.
            waitFor(() -> true);
            assertEquals(phone[0] + "", "other", user().getString("device_push_key"));
        }
    }
}
