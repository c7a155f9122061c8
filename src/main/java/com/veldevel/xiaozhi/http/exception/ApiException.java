/*
 * Checked exception that wraps a cause with an error code, an optional message and, when the cause
 * is a ServerException, that exception's code and attached object. Both constructors reject null
 * arguments up front and start serverStatus and errorCode as "". A ServerException cause then
 * overrides the given error code. getMessage returns only the message field, which is filled only
 * by the three-argument constructor or by setMessage.
 */
package com.veldevel.xiaozhi.http.exception;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends Exception {
    public String errorCode;
    public String message;
    public Object serverData;
    public String serverStatus;

    public ApiException(Throwable throwable, String errorCode) {
        super(throwable);
        this.serverStatus = "";
        this.errorCode = "";
        // Each null check passes the null value to the Kotlin intrinsic, which throws for it, so
        // nothing beyond the defaults is assigned.
        if (throwable == null) {
            Intrinsics.checkParameterIsNotNull(throwable, "throwable");
            throw null;
        } else if (errorCode != null) {
            this.errorCode = errorCode;
            // A ServerException cause wins over the errorCode argument: new ApiException(new
            // ServerException("401", "expired"), "-1") ends with errorCode "401", serverStatus
            // "401" and serverData null, because the two-argument ServerException has no object.
            if (throwable instanceof ServerException) {
                this.serverData = ((ServerException) throwable).getObject();
                this.serverStatus = ((ServerException) throwable).getCode();
                this.errorCode = ((ServerException) throwable).getCode();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
            throw null;
        }
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public final Object getServerData() {
        return this.serverData;
    }

    public final String getServerStatus() {
        return this.serverStatus;
    }

    public final void setErrorCode(String errorCode) {
        if (errorCode != null) {
            this.errorCode = errorCode;
        } else {
            Intrinsics.checkParameterIsNotNull(errorCode, "<set-?>");
            throw null;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public final void setServerData(Object serverData) {
        this.serverData = serverData;
    }

    public final void setServerStatus(String serverStatus) {
        if (serverStatus != null) {
            this.serverStatus = serverStatus;
        } else {
            Intrinsics.checkParameterIsNotNull(serverStatus, "<set-?>");
            throw null;
        }
    }

    @Override
    public String toString() {
        // For the cause above, built with the three-argument constructor and msg "expired", this
        // gives ApiException(serverStatus='401', serverData=null, errorCode='401',
        // message=expired).
        StringBuilder sb = new StringBuilder();
        sb.append("ApiException(serverStatus='");
        sb.append(this.serverStatus);
        sb.append("', serverData=");
        sb.append(this.serverData);
        sb.append(", errorCode='");
        sb.append(this.errorCode);
        sb.append("', message=");
        sb.append(getMessage());
        sb.append(')');
        return sb.toString();
    }

    public ApiException(Throwable throwable, String errorCode, String msg) {
        super(throwable);
        this.serverStatus = "";
        this.errorCode = "";
        if (throwable == null) {
            Intrinsics.checkParameterIsNotNull(throwable, "throwable");
            throw null;
        } else if (errorCode == null) {
            Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
            throw null;
        } else if (msg != null) {
            this.errorCode = errorCode;
            setMessage(msg);
            if (throwable instanceof ServerException) {
                this.serverData = ((ServerException) throwable).getObject();
                this.serverStatus = ((ServerException) throwable).getCode();
                this.errorCode = ((ServerException) throwable).getCode();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            throw null;
        }
    }
}
