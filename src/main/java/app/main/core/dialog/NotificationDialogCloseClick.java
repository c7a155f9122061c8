/*
 * Dismisses the stored notification dialog on any click. Which view was clicked makes no
 * difference.
 */
package app.main.core.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 通知提示框的关闭按钮：关闭对话框
 */
public final class NotificationDialogCloseClick implements View.OnClickListener {
    public final Dialog dialog;

    public NotificationDialogCloseClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
