/*
 * Runs one pin login through the app's Retrofit service: requesting a pin, sending a wrong pin
 * both raw and through ResponseTransformer, and then sending the right pin taken from the server.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.veldevel.xiaozhi.AppTestBase;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ServerException;

import org.junit.Test;

import app.base.ApiService;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;

/** The stand-in answers the app's own Retrofit service; the app's transformer turns its failures into ServerException. */
public class ServiceProviderServerTest extends AppTestBase {
    private ApiService api() {
        return ServiceProvider.INSTANCE.getAltService(ApiService.class);
    }

    @Test
    public void pinLoginThroughTheAppService() throws Exception {
        String body = api().createLoginPin("13800000001").blockingFirst().string();
        assertEquals("OK", JSON.parseObject(body).getString("Code"));

        BaseResponse wrong = api().verifyLoginPin("13800000001", "000000x").blockingFirst();
        assertEquals("fail", wrong.status);
        try {
            // Through the transformer, the fail status becomes a ServerException with code -3; the
            // AssertionError after it is not caught here, so the test fails if nothing throws.
            api().verifyLoginPin("13800000001", "000000x").compose(ResponseTransformer.INSTANCE).blockingFirst();
            throw new AssertionError("a wrong pin must fail");
        } catch (ServerException e) {
            assertEquals("-3", e.getCode());
        }

        // lastPin gives the pin the server issued for this phone, so the login succeeds and
        // carries a non-empty token.
        BaseResponse ok = api().verifyLoginPin("13800000001", server.lastPin("13800000001")).blockingFirst();
        assertTrue(ok.isSuccess());
        assertTrue(JSON.parseObject(ok.getData()).getString("login_token").length() > 0);
    }
}
