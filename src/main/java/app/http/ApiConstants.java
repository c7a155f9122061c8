/*
 * Shared result codes and user-facing messages for the HTTP layer. SUCCESS is "0", the error codes
 * run from "1000" to "1005", and three further fields hold message text. Every field is a plain
 * static string assigned once in the static initializer. Companion only reads the fields back
 * through getters, so a value reassigned at runtime is seen the same way through either path.
 */
package app.http;

public final class ApiConstants {
    public static String NETWORK_ERROR;
    public static String ERROR_FORBIDDEN;
    public static String ERROR_SERVER_TRYAGAIN;
    public static String UNKNOWN;
    public static String PERMISSION_ERROR;
    public static String RETURN_ERROR;
    public static String PARSE_ERROR;
    public static String HTTP_ERROR;
    public static String SUCCESS;
    public static String ERROR_CONNET_TRYAGAIN;
    /**
     * Created last in the static block, after every field has been assigned.
     */
    public static final Companion Companion;

    static {
        ERROR_FORBIDDEN = "登录已过期，请重新登录";
        ERROR_SERVER_TRYAGAIN = "遇到错误了，请稍后再试";
        ERROR_CONNET_TRYAGAIN = "网络不给力，正在重连 ...";
        // Codes are stored as text, so a caller matching a server code against them has to compare
        // strings, for example "0" for success.
        SUCCESS = "0";
        UNKNOWN = "1000";
        PARSE_ERROR = "1001";
        NETWORK_ERROR = "1002";
        HTTP_ERROR = "1003";
        PERMISSION_ERROR = "1004";
        RETURN_ERROR = "1005";

        Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    }

    /**
     * Getter-only view of the outer class; each getter returns the current value of the matching
     * static field rather than a copy taken at load time.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getSUCCESS() {
            return ApiConstants.SUCCESS;
        }


        public final String getUNKNOWN() {
            return ApiConstants.UNKNOWN;
        }

        public final String getPARSE_ERROR() {
            return ApiConstants.PARSE_ERROR;
        }

        public final String getNETWORK_ERROR() {
            return ApiConstants.NETWORK_ERROR;
        }

        public final String getHTTP_ERROR() {
            return ApiConstants.HTTP_ERROR;
        }

        public final String getPERMISSION_ERROR() {
            return ApiConstants.PERMISSION_ERROR;
        }


        public final String getRETURN_ERROR() {
            return ApiConstants.RETURN_ERROR;
        }

        public final String getERROR_FORBIDDEN() {
            return ApiConstants.ERROR_FORBIDDEN;
        }

        public final String getERROR_CONNET_TRYAGAIN() {
            return ApiConstants.ERROR_CONNET_TRYAGAIN;
        }

        public final String getERROR_SERVER_TRYAGAIN() {
            return ApiConstants.ERROR_SERVER_TRYAGAIN;
        }

        /**
         * Overload that takes the Kotlin marker, ignores it, and is the one the static block
         * calls.
         */
        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
