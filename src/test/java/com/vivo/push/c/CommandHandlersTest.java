/*
 * Robolectric tests that fill an a_2 with values, either through i.a or by setting them by hand,
 * and load them with d into a fresh object. They then run handlers built on that object, with the
 * application as context. Each test finds the handler's broadcast by its method extra through
 * delivered and checks the extras.
 */
package com.vivo.push.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.push.a_2;
import com.vivo.push.b.i;
import com.vivo.push.b.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** vivo's command handlers read their commands from the parameters and hand the results to the app. */
@RunWith(RobolectricTestRunner.class)
public class CommandHandlersTest {
    private static Intent delivered(String method) {
        Application app = RuntimeEnvironment.getApplication();
        // Idles the main looper so that work posted there runs before the sent broadcasts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if (method.equals(intent.getStringExtra("method"))) {
                // The first broadcast whose method extra matches must be addressed to the app's
                // own package.
                assertEquals(app.getPackageName(), intent.getPackage());
                return intent;
            }
        }
        throw new AssertionError("no " + method + " in " + sent);
    }

    @Test
    public void bindResultIsWrittenReadAndHandedOn() {
        i sent = new i(7);
        ((com.vivo.push.b.s) sent).a = "req-1";
        sent.a = "app-1";
        sent.b = "client-1";
        sent.c = "token-1";
        a_2 params = new a_2();
        sent.a(params);
        i got = new i(7);
        // A fresh object is read from params, so the values can only arrive through params.
        got.d(params);
        assertEquals("req-1", got.g());
        assertEquals("app-1", got.d());
        assertEquals("token-1", got.e());

        d_2 bind = new d_2(got);
        bind.a(RuntimeEnvironment.getApplication());
        bind.run();
        Intent regId = delivered("onReceiveRegId");
        assertEquals("token-1", regId.getStringExtra("reg_id"));
        assertEquals("client-1", regId.getStringExtra("client_id"));

        ac unbind = new ac(got);
        unbind.a(RuntimeEnvironment.getApplication());
        unbind.run();
        assertEquals("req-1", delivered("onBind").getStringExtra("req_id"));
    }

    @Test
    public void tagAndAliasResultsAreSplitByTheirPrefix() {
        a_2 params = new a_2();
        params.a("req_id", "req-2");
        params.a("status_msg_code", 0);
        // Entries carry tag/ or ali/ prefixes; the broadcasts must hold them without the prefix:
        // news as a successful tag, bad as a failed tag and me as a successful alias.
        params.a("content", new ArrayList<>(Arrays.asList("tag/news", "ali/me")));
        params.a("error_msg", new ArrayList<>(Arrays.asList("tag/bad")));
        t result = new t(20);
        result.d(params);

        h_2 handler = new h_2(result);
        handler.a(RuntimeEnvironment.getApplication());
        handler.run();
        Intent tags = delivered("onTagsResult");
        assertEquals(Arrays.asList("news"), tags.getStringArrayListExtra("success_tags"));
        assertEquals(Arrays.asList("bad"), tags.getStringArrayListExtra("fail_tags"));
        assertEquals(Arrays.asList("me"), delivered("onAliasResult").getStringArrayListExtra("success_alias"));
    }
}
