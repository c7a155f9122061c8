/*
 * Serializable subscription entry pairing a day_time string with a record id; both must be
 * non-null, which the constructor and each setter check.
 */
package com.veldevel.xiaozhi.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class SubscribeInfo implements Serializable {
    public String day_time;
    public String record_id;

    public SubscribeInfo(String day_time, String record_id) {
        // day_time is checked before record_id, so when both are null the error names day_time;
        // nothing is assigned unless both checks pass.
        if (day_time == null) {
            Intrinsics.checkParameterIsNotNull(day_time, "day_time");
            throw null;
        } else if (record_id != null) {
            this.day_time = day_time;
            this.record_id = record_id;
        } else {
            Intrinsics.checkParameterIsNotNull(record_id, "record_id");
            throw null;
        }
    }

    public final String getDay_time() {
        return this.day_time;
    }

    public final String getRecord_id() {
        return this.record_id;
    }

    public final void setDay_time(String day_time) {
        // A null argument throws and leaves the previous value; the string's format is not
        // checked.
        if (day_time != null) {
            this.day_time = day_time;
        } else {
            Intrinsics.checkParameterIsNotNull(day_time, "<set-?>");
            throw null;
        }
    }

    public final void setRecord_id(String record_id) {
        if (record_id != null) {
            this.record_id = record_id;
        } else {
            Intrinsics.checkParameterIsNotNull(record_id, "<set-?>");
            throw null;
        }
    }
}
