/*
 * User profile model with a mobile number and a nickname, both starting as "", so a fresh instance
 * returns "" from its getters rather than null.
 */
package com.veldevel.xiaozhi.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class UserInfo {
    public String user_mobile = "";
    public String user_nickName = "";

    public final String getUser_mobile() {
        return this.user_mobile;
    }

    public final String getUser_nickName() {
        return this.user_nickName;
    }

    public final void setUser_mobile(String user_mobile) {
        // A null argument throws through the Kotlin intrinsic and keeps the old value; "" is
        // accepted and clears the field.
        if (user_mobile != null) {
            this.user_mobile = user_mobile;
        } else {
            Intrinsics.checkParameterIsNotNull(user_mobile, "<set-?>");
            throw null;
        }
    }

    public final void setUser_nickName(String user_nickName) {
        if (user_nickName != null) {
            this.user_nickName = user_nickName;
        } else {
            Intrinsics.checkParameterIsNotNull(user_nickName, "<set-?>");
            throw null;
        }
    }
}
