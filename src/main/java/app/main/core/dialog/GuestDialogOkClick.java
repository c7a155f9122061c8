/*
 * Dismisses the dialog it was built with when the guest notice's OK button is tapped. The clicked
 * view is ignored.
 */
package app.main.core.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 游客提示框的确定按钮：关闭对话框
 */
public final class GuestDialogOkClick implements View.OnClickListener {
    public final Dialog dialog;

    public GuestDialogOkClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
