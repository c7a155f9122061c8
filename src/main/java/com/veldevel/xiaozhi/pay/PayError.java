package com.veldevel.xiaozhi.pay;

/**
 * Codes: 0 cancelled, -1 failed, -2 platform not available, -3 processing, -4 other.
 */
public class PayError {

    public int code;

    public String message;

    public PayError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
