/*
 * Comment record holding a record id, message text, concept id and name, guide name, a creation
 * time, an int type and an isLastedContent flag. String fields start as "" and their setters
 * refuse null, so values set through setters stay non-null; the fields are public, though, and can
 * still be assigned directly. @Keep stops code shrinking from removing or renaming the class and
 * its members.
 */
package com.veldevel.xiaozhi.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class CommentInfo {
    /**
     * Stays 0 until setCreate_time or a direct assignment changes it.
     */
    public long create_time;
    public boolean isLastedContent;
    public int type;
    public String record_id = "";
    public String message_content = "";
    public String concept_id = "";
    public String concept_name = "";
    public String guide_name = "";

    public final String getConcept_id() {
        return this.concept_id;
    }

    public final String getConcept_name() {
        return this.concept_name;
    }

    public final long getCreate_time() {
        return this.create_time;
    }

    public final String getGuide_name() {
        return this.guide_name;
    }

    public final String getMessage_content() {
        return this.message_content;
    }

    public final String getRecord_id() {
        return this.record_id;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * The getter shares the field's name; the matching setter is setLastedContent, without the is
     * prefix.
     */
    public final boolean isLastedContent() {
        return this.isLastedContent;
    }

    public final void setConcept_id(String concept_id) {
        // A null argument goes to the Kotlin intrinsic, which throws, so the old value stays; ""
        // is accepted. The other String setters in this class follow the same rule.
        if (concept_id != null) {
            this.concept_id = concept_id;
        } else {
            Intrinsics.checkParameterIsNotNull(concept_id, "<set-?>");
            throw null;
        }
    }

    public final void setConcept_name(String concept_name) {
        if (concept_name != null) {
            this.concept_name = concept_name;
        } else {
            Intrinsics.checkParameterIsNotNull(concept_name, "<set-?>");
            throw null;
        }
    }

    /**
     * Accepts any long, including 0 or a negative value, with no check.
     */
    public final void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public final void setGuide_name(String guide_name) {
        if (guide_name != null) {
            this.guide_name = guide_name;
        } else {
            Intrinsics.checkParameterIsNotNull(guide_name, "<set-?>");
            throw null;
        }
    }

    public final void setLastedContent(boolean isLastedContent) {
        this.isLastedContent = isLastedContent;
    }

    public final void setMessage_content(String message_content) {
        if (message_content != null) {
            this.message_content = message_content;
        } else {
            Intrinsics.checkParameterIsNotNull(message_content, "<set-?>");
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

    public final void setType(int type) {
        this.type = type;
    }
}
