/*
 * Share request data made of a record id, an image path and a type, all strings that the
 * constructor and setters require to be non-null.
 */
package com.veldevel.xiaozhi.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ShareInfo {
    public String imagePath;
    public String record_id;
    public String type;

    public ShareInfo(String record_id, String imagePath, String type) {
        // Arguments are checked in the order record_id, imagePath, type, and the first null one
        // throws through the Kotlin intrinsic before any field is assigned. For example, a null
        // type leaves all three fields unset because the exception aborts construction.
        if (record_id == null) {
            Intrinsics.checkParameterIsNotNull(record_id, "record_id");
            throw null;
        } else if (imagePath == null) {
            Intrinsics.checkParameterIsNotNull(imagePath, "imagePath");
            throw null;
        } else if (type != null) {
            this.record_id = record_id;
            this.imagePath = imagePath;
            this.type = type;
        } else {
            Intrinsics.checkParameterIsNotNull(type, "type");
            throw null;
        }
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getRecord_id() {
        return this.record_id;
    }

    public final String getType() {
        return this.type;
    }

    public final void setImagePath(String imagePath) {
        // A null argument throws and keeps the old path; "" passes, so an empty path is possible.
        if (imagePath != null) {
            this.imagePath = imagePath;
        } else {
            Intrinsics.checkParameterIsNotNull(imagePath, "<set-?>");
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

    public final void setType(String type) {
        if (type != null) {
            this.type = type;
        } else {
            Intrinsics.checkParameterIsNotNull(type, "<set-?>");
            throw null;
        }
    }
}
