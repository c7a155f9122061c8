/*
 * Unchecked exception carrying a server code, error text, message and an attached object;
 * ApiException copies the code and object when this is its cause. Code and error start as "" and
 * their setters refuse null, while message and object accept any value. getMessage returns the
 * message field, not a value passed to RuntimeException.
 */
package com.veldevel.xiaozhi.http.exception;

import kotlin.jvm.internal.Intrinsics;

public final class ServerException extends RuntimeException {
    public String code;
    public String error;
    public String message;
    public Object object;

    public ServerException(String code, String message) {
        // The defaults are set before the checks, and this constructor leaves error at "" and
        // object null.
        this.code = "";
        this.error = "";
        if (code == null) {
            Intrinsics.checkParameterIsNotNull(code, "code");
            throw null;
        } else if (message != null) {
            this.code = code;
            setMessage(message);
        } else {
            Intrinsics.checkParameterIsNotNull(message, "message");
            throw null;
        }
    }

    public final String getCode() {
        return this.code;
    }

    public final String getError() {
        return this.error;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public final Object getObject() {
        return this.object;
    }

    public final void setCode(String code) {
        if (code != null) {
            this.code = code;
        } else {
            Intrinsics.checkParameterIsNotNull(code, "<set-?>");
            throw null;
        }
    }

    public final void setError(String error) {
        if (error != null) {
            this.error = error;
        } else {
            Intrinsics.checkParameterIsNotNull(error, "<set-?>");
            throw null;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public final void setObject(Object object) {
        this.object = object;
    }

    public ServerException(String code, String error, String message, Object object) {
        // Delegates first, so code and message are checked and stored there. The checks below
        // repeat those two, then also require error and object to be non-null before storing them;
        // code is assigned again with the same value.
        this(code, message);
        if (code == null) {
            Intrinsics.checkParameterIsNotNull(code, "code");
            throw null;
        } else if (error == null) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            throw null;
        } else if (message == null) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            throw null;
        } else if (object != null) {
            this.object = object;
            this.code = code;
            this.error = error;
        } else {
            Intrinsics.checkParameterIsNotNull(object, "object");
            throw null;
        }
    }
}
