/*
 * Dialog button handler that subscribes the guide at the stored position through
 * GuideDetailActivity.callSubscribeGuide, ignoring which button fired. It then dismisses the
 * dialog if one is given, so the subscribe call runs before the dismiss.
 */
package app.guide;

import android.content.DialogInterface;

import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

public final class GuideDetailOptionListener implements DialogInterface.OnClickListener {

    public final GuideDetailActivity activity;

    public final int position;

    public GuideDetailOptionListener(GuideDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GuideDetailActivity.callSubscribeGuide(activity, position);
        if (dialog != null) dialog.dismiss();
    }

}
