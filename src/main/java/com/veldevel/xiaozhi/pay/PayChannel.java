/*
 * Lists the two payment channels as constants with no fields or behavior.
 */
package com.veldevel.xiaozhi.pay;

public enum PayChannel {
    ALI,
    WEIXIN
}
