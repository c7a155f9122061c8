/*
 * Handles taps on the about-us screen. Each tap opens one screen from the AboutUsActivity held in
 * target, and kind picks which: 0 the privacy policy, 1 the function intro, 2 the user agreement.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.veldevel.xiaozhi.module.login.UserAgreementActivity;
import com.veldevel.xiaozhi.module.settings.AboutUsActivity;
import com.veldevel.xiaozhi.module.settings.FunctionIntroActivity;
import com.veldevel.xiaozhi.module.settings.MyPrivacyPolicyActivity;

public final class AboutUsClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor. Every valid kind casts target to AboutUsActivity, so any other
     * target makes onClick fail on the cast.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AboutUsActivity) this.target).startActivity(new Intent((AboutUsActivity) this.target, MyPrivacyPolicyActivity.class));
                return;
            case 1:
                ((AboutUsActivity) this.target).startActivity(new Intent((AboutUsActivity) this.target, FunctionIntroActivity.class));
                return;
            case 2:
                ((AboutUsActivity) this.target).startActivity(new Intent((AboutUsActivity) this.target, UserAgreementActivity.class));
                return;
            // Any kind other than 0, 1 or 2 throws a NullPointerException, because throwing null
            // raises one.
            default:
                throw null;
        }
    }

    public AboutUsClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
