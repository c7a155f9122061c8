/*
 * Contract for a server reply: code, error and message strings plus a success check.
 */
package com.veldevel.xiaozhi.base;

import androidx.annotation.Keep;

@Keep
public interface IResponse {
    String getServerCode();

    String getServerError();

    String getServerMessage();

    boolean isSuccess();
}
