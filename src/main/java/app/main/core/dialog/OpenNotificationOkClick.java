/*
 * Dismisses the stored dialog when tapped. The view passed to onClick is never read.
 */
package app.main.core.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 再次提示开启通知的确定按钮：关闭对话框
 */
public final class OpenNotificationOkClick implements View.OnClickListener {
    public final Dialog dialog;

    public OpenNotificationOkClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
