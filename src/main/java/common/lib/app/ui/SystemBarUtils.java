package common.lib.app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public final class SystemBarUtils {

    public static final class StatusBar {

        /**
         * A white status bar above the content (the content keeps its place below the bar); a
         * given view gets the same background colour as the bar.
         */
        public static void setup(Activity activity, View view) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            if (view != null) {
                view.setBackgroundColor(Color.WHITE);
            }
        }

        /** 状态栏深色图标 */
        public static void setLightMode(Activity activity) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
