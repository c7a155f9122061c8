/*
 * Starts the home activity from the application context, passing in the "index" extra the tab
 * value that HomeActivity's companion returns from getTAB_SUBSCRIBE.
 */
package app.keyboard;

import android.content.Intent;

import app.base.ApplicationContextHolder;
import com.veldevel.xiaozhi.module.home.HomeActivity;

public final class HomeLauncher
{
    public static final void openHome()
    {
        Intent intent = new Intent(ApplicationContextHolder.INSTANCE.getApplicationContext(), HomeActivity.class);
        // Android requires a new task when an activity is started from a non-Activity context, so
        // startActivity below would fail without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("index", HomeActivity.companion.getTAB_SUBSCRIBE());
        ApplicationContextHolder.INSTANCE.getApplicationContext().startActivity(intent);
    }
}
