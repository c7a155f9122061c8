/*
 * Handles the three push reminder choices on the push settings screen. Each kind saves a push type
 * on the PushSettingActivity through setPushType. It then shows one of three check images and
 * hides the other two, so after any valid tap exactly one mark is visible: 0 daily, 1 weekly, 2
 * off.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.settings.PushSettingActivity;

public final class PushRemindClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        ImageView imageView;
        switch (this.kind) {
            case 0:
                // Kind 0 saves the type before updating the images, while kinds 1 and 2 save it
                // afterwards. Once onClick returns, the saved string and the visible mark match
                // either way.
                PushSettingActivity.setPushType((PushSettingActivity) this.target, "pushEveryDay");
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivDayRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivDayRemind");
                imageView.setVisibility(View.VISIBLE);
                // A failed null check throws at once. Images already changed in this branch keep
                // their new state, and the rest stay as they were.
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivWeekRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivWeekRemind");
                // GONE rather than INVISIBLE, so hidden marks take up no layout space.
                imageView.setVisibility(View.GONE);
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivNoRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivNoRemind");
                imageView.setVisibility(View.GONE);
                return;
            case 1:
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivDayRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivDayRemind");
                imageView.setVisibility(View.GONE);
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivWeekRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivWeekRemind");
                imageView.setVisibility(View.VISIBLE);
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivNoRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivNoRemind");
                imageView.setVisibility(View.GONE);
                // pushEveryDay, pushEveryWeek and pushClose are the only push type strings this
                // listener ever passes to setPushType.
                PushSettingActivity.setPushType((PushSettingActivity) this.target, "pushEveryWeek");
                return;
            case 2:
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivDayRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivDayRemind");
                imageView.setVisibility(View.GONE);
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivWeekRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivWeekRemind");
                imageView.setVisibility(View.GONE);
                imageView = (ImageView) ((PushSettingActivity) this.target).findCachedViewById(R.id.ivNoRemind);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivNoRemind");
                imageView.setVisibility(View.VISIBLE);
                PushSettingActivity.setPushType((PushSettingActivity) this.target, "pushClose");
                return;
            default:
                // Any kind outside 0 to 2 throws a NullPointerException.
                throw null;
        }
    }

    public PushRemindClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
