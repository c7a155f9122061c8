/*
 * Receives a payment's outcome: success, or a PayError with a code and a message.
 */
package app.pay.core;

import com.veldevel.xiaozhi.pay.PayError;

public interface PayCallback {
    void onSuccess(Object data);

    void onError(PayError error);
}
