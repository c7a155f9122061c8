/*
 * Holds process-wide debug switches as public static booleans, each paired with a getter and a
 * setter on the INSTANCE singleton. The accessors read and write the same static fields, so a
 * change made through either path is seen by every caller.
 */
package app.base;

public final class DebugConfig {
    /** @noinspection ALL*/
    public static final DebugConfig INSTANCE = new DebugConfig();

    /**
     * Every per-area flag starts as true, and each stays on until a setter or a direct field write
     * turns it off.
     */
    public static boolean DEBUG_OBD = true;
    public static boolean DEBUG_METER = true;
    public static boolean DEBUG_LOCATION = true;
    public static boolean DEBUG_SPEECH = true;
    public static boolean DEBUG_PUSH = true;
    public static boolean DEBUG_DB = true;
    public static boolean DEBUG_FILE = true;
    public static boolean DEBUG_HOTFIX = true;
    public static boolean DEBUG_DAEMON = true;
    public static boolean DEBUG_UPGRADE = true;
    public static boolean DEBUG_HTTP = true;
    public static boolean DEBUG_GPS = true;

    /**
     * A separate master flag for log output, independent of the per-area DEBUG_ switches above; it
     * also defaults to true.
     */
    public static boolean enableShowLog = true;

    public final boolean getEnableShowLog() {
        return enableShowLog;
    }

    /**
     * Changes the static field, not per-instance state, so the new value applies to the whole
     * process at once.
     */
    public final void setEnableShowLog(boolean value) {
        enableShowLog = value;
    }

    public final boolean getDEBUG_OBD() {
        return DEBUG_OBD;
    }

    public final void setDEBUG_OBD(boolean value) {
        DEBUG_OBD = value;
    }

    public final boolean getDEBUG_METER() {
        return DEBUG_METER;
    }

    public final void setDEBUG_METER(boolean value) {
        DEBUG_METER = value;
    }

    public final boolean getDEBUG_LOCATION() {
        return DEBUG_LOCATION;
    }

    public final void setDEBUG_LOCATION(boolean value) {
        DEBUG_LOCATION = value;
    }

    public final boolean getDEBUG_SPEECH() {
        return DEBUG_SPEECH;
    }

    public final void setDEBUG_SPEECH(boolean value) {
        DEBUG_SPEECH = value;
    }

    public final boolean getDEBUG_PUSH() {
        return DEBUG_PUSH;
    }

    public final void setDEBUG_PUSH(boolean value) {
        DEBUG_PUSH = value;
    }

    public final boolean getDEBUG_DB() {
        return DEBUG_DB;
    }

    public final void setDEBUG_DB(boolean value) {
        DEBUG_DB = value;
    }

    public final boolean getDEBUG_FILE() {
        return DEBUG_FILE;
    }

    public final void setDEBUG_FILE(boolean value) {
        DEBUG_FILE = value;
    }

    public final boolean getDEBUG_HOTFIX() {
        return DEBUG_HOTFIX;
    }

    public final void setDEBUG_HOTFIX(boolean value) {
        DEBUG_HOTFIX = value;
    }

    public final boolean getDEBUG_DAEMON() {
        return DEBUG_DAEMON;
    }

    public final void setDEBUG_DAEMON(boolean value) {
        DEBUG_DAEMON = value;
    }

    public final boolean getDEBUG_UPGRADE() {
        return DEBUG_UPGRADE;
    }

    public final void setDEBUG_UPGRADE(boolean value) {
        DEBUG_UPGRADE = value;
    }

    public final boolean getDEBUG_HTTP() {
        return DEBUG_HTTP;
    }

    public final void setDEBUG_HTTP(boolean value) {
        // Stores the value with no further action, so code that is already running sees the change
        // only when it next reads DEBUG_HTTP.
        DEBUG_HTTP = value;
    }

    public final boolean getDEBUG_GPS() {
        return DEBUG_GPS;
    }

    public final void setDEBUG_GPS(boolean value) {
        DEBUG_GPS = value;
    }
}
