/*
 * Switches the visible tab of the home screen through HomeActivity.selectFragment: action 0
 * selects TAB_FOUND, 1 selects TAB_MY and 2 selects TAB_SUBSCRIBE. Any other action throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import com.veldevel.xiaozhi.module.home.HomeActivity;

public final class HomeTabClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // Tab keys come from the companion getters, so this class holds no tab
                    // constants of its own.
                    HomeActivity.selectFragment((HomeActivity) this.target, HomeActivity.companion.getTAB_SUBSCRIBE());
                    return;
                }
                throw null;
            }
            HomeActivity.selectFragment((HomeActivity) this.target, HomeActivity.companion.getTAB_MY());
            return;
        }
        HomeActivity.selectFragment((HomeActivity) this.target, HomeActivity.companion.getTAB_FOUND());
    }

    public HomeTabClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
