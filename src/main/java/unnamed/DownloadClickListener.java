/*
 * Click handler for the download screen: action 0 has DownloadActivity request storage permission,
 * action 1 finishes the activity, and any other value throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.veldevel.xiaozhi.module.DownloadActivity;

public final class DownloadClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast to DownloadActivity on every click.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((DownloadActivity) this.target).finish();
                return;
            }
            throw null;
        }
        DownloadActivity.requestStoragePermissionFor((DownloadActivity) this.target);
    }

    public DownloadClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
