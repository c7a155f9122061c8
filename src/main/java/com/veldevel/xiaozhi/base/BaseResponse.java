/*
 * Server reply model implementing IResponse. Public fields hold the raw code, data, error, msg,
 * status and unread count. The plain getters return these values as stored, possibly null, while
 * the IResponse getters turn null into an empty string.
 */
package com.veldevel.xiaozhi.base;

import androidx.annotation.Keep;

@Keep
public final class BaseResponse implements IResponse {
    public String code;
    public String data;
    public String error;
    public String msg;
    public String status;
    public int unread_count;

    public final String getCode() {
        return this.code;
    }

    public final String getData() {
        return this.data;
    }

    public final String getError() {
        return this.error;
    }

    public final String getMsg() {
        return this.msg;
    }

    @Override // com.veldevel.xiaozhi.base.IResponse
    public String getServerCode() {
        // Reads the field once and maps null to "", so callers of the IResponse methods never get
        // null; the other two IResponse getters follow the same rule.
        String code = this.code;
        return code == null ? "" : code;
    }

    @Override // com.veldevel.xiaozhi.base.IResponse
    public String getServerError() {
        String error = this.error;
        return error == null ? "" : error;
    }

    @Override // com.veldevel.xiaozhi.base.IResponse
    public String getServerMessage() {
        String msg = this.msg;
        return msg == null ? "" : msg;
    }

    public final String getStatus() {
        return this.status;
    }

    public final int getUnread_count() {
        return this.unread_count;
    }

    @Override // com.veldevel.xiaozhi.base.IResponse
    public boolean isSuccess() {
        // The literal is compared first, so a null status gives false instead of throwing; the
        // match is exact and case-sensitive, so "Success" or " success" count as failure.
        return "success".equals(this.status);
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }
}
