/*
 * Opens one of eight screens from the profile menu, selected by action 0 to 7. In order, these are
 * MyWalletActivity, MyExchangeCodeActivity, SettingsActivity, MyFavActivity, MyCommentActivity,
 * MyStarActivity, MySubscribeListActivity and MyGiveRecordsActivity. Each case builds an explicit
 * Intent from the context of the view held in first and passes it to openMenuScreen on the
 * MyFragment held in second. Any action outside 0 to 7 throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.home.found.MyFragment;
import com.veldevel.xiaozhi.module.pay.MyWalletActivity;
import com.veldevel.xiaozhi.module.settings.SettingsActivity;
import com.veldevel.xiaozhi.module.user.MyCommentActivity;
import com.veldevel.xiaozhi.module.user.MyExchangeCodeActivity;
import com.veldevel.xiaozhi.module.user.MyFavActivity;
import com.veldevel.xiaozhi.module.user.MyGiveRecordsActivity;
import com.veldevel.xiaozhi.module.user.MyStarActivity;
import com.veldevel.xiaozhi.module.user.MySubscribeListActivity;

public final class ProfileMenuListener implements View.OnClickListener {
    public final int action;
    /**
     * A View used only for its Context when each Intent is built.
     */
    public final Object first;
    /**
     * The MyFragment that receives every Intent; it is cast on each click.
     */
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each number maps to one screen class, so renumbering the cases changes which screen an
        // existing listener with that action opens.
        switch (this.action) {
            case 0:
                ((MyFragment) this.second).openMenuScreen(new Intent(((View) this.first).getContext(), MyWalletActivity.class));
                return;
            case 1:
                ((MyFragment) this.second).openMenuScreen(new Intent(((View) this.first).getContext(), MyExchangeCodeActivity.class));
                return;
            case 2:
                ((MyFragment) this.second).openMenuScreen(new Intent(((View) this.first).getContext(), SettingsActivity.class));
                return;
            case 3:
                ((MyFragment) this.second).openMenuScreen(new Intent(((View) this.first).getContext(), MyFavActivity.class));
                return;
            case 4:
                ((MyFragment) this.second).openMenuScreen(new Intent(((View) this.first).getContext(), MyCommentActivity.class));
                return;
            case 5:
                ((MyFragment) this.second).openMenuScreen(new Intent(((View) this.first).getContext(), MyStarActivity.class));
                return;
            case 6:
                ((MyFragment) this.second).openMenuScreen(new Intent(((View) this.first).getContext(), MySubscribeListActivity.class));
                return;
            case 7:
                ((MyFragment) this.second).openMenuScreen(new Intent(((View) this.first).getContext(), MyGiveRecordsActivity.class));
                return;
            default:
                throw null;
        }
    }

    public ProfileMenuListener(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }
}
