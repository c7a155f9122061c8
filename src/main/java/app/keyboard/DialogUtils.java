/*
 * Builds and shows two dialogs for an activity and returns each one so the caller can dismiss it
 * later. The share dialog is a full-width sheet at the bottom of the screen, and each of its four
 * buttons gets a DialogButtonListener that holds the dialog and the caller's StateListener. The
 * picture dialog loads an image into a PinchImageView, sizes its window to the display width and
 * closes on a tap. Both methods throw on a null argument before any view is created.
 */
package app.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoaderKt;
import app.listener.StateListener;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.widget.PinchImageView;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DialogButtonListener;

public final class DialogUtils {

    /**
     * The activity is checked before the listener, so when both are null the failure names
     * "activity".
     */
    public static final Dialog showShareDialog(Activity activity, StateListener stateListener) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        } else if (stateListener != null) {
            Dialog dialog = new Dialog(activity, R.style.XiaozhiDialog);
            // Inflating with a null parent discards the root's layout params, so the window
            // attributes set below decide the sheet's size.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_share_gift_bottom, null);
            ((LinearLayout) inflate.findViewById(R.id.llWeixin)).setOnClickListener(new DialogButtonListener(0, dialog, stateListener));
            ((LinearLayout) inflate.findViewById(R.id.llPyq)).setOnClickListener(new DialogButtonListener(1, dialog, stateListener));
            ((LinearLayout) inflate.findViewById(R.id.llSaveLocal)).setOnClickListener(new DialogButtonListener(2, dialog, stateListener));
            ((TextView) inflate.findViewById(R.id.tvCancel)).setOnClickListener(new DialogButtonListener(3, stateListener, dialog));
            dialog.setContentView(inflate);
            Window window = dialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "dialog.window");
            // A transparent ColorDrawable replaces the theme's window background, leaving only the
            // inflated layout's own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The size comes from the dialog window's own WindowManager, whereas showPicDialog
            // asks the activity's.
            WindowManager systemService = window.getWindowManager();
            Intrinsics.checkExpressionValueIsNotNull(systemService, "m");
            Display defaultDisplay = systemService.getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            Intrinsics.checkExpressionValueIsNotNull(defaultDisplay, "d");
            // Multiplying by 1 keeps the full display width in pixels, for example 1080 on a
            // screen 1080 pixels wide.
            attributes.width = defaultDisplay.getWidth() * 1;
            // BOTTOM pins the window to the lower edge instead of the centre, where a dialog is
            // placed by default.
            attributes.gravity = Gravity.BOTTOM;
            // The attributes are applied before show, so the dialog first appears at its final
            // width and position.
            window.setAttributes(attributes);
            dialog.show();
            return dialog;
        } else {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
    }

    /**
     * Full-width dialog showing the image at url; tapping the image closes it.
     */
    public static final Dialog showPicDialog(Activity activity, String url) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        } else if (url != null) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_show_big_pic, null);
            Dialog dialog = new Dialog(activity);
            // Unlike showShareDialog, the dialog is shown first and receives its size and content
            // afterwards; the visible window updates once setAttributes and setContentView run.
            dialog.show();
            PinchImageView pinchImageView = (PinchImageView) inflate.findViewById(com.veldevel.xiaozhi.R.id.ivCover);
            Intrinsics.checkExpressionValueIsNotNull(pinchImageView, "ivCover");
            // The image loader gets the view and the activity before the view is attached to the
            // dialog's window.
            ImageLoaderKt.load(pinchImageView, activity, url);
            pinchImageView.setOnClickListener(new DialogDismissClick(dialog));
            WindowManager systemService = activity.getWindowManager();
            Intrinsics.checkExpressionValueIsNotNull(systemService, "windowManager");
            Display defaultDisplay = systemService.getDefaultDisplay();
            Window window = dialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "dialog.window");
            WindowManager.LayoutParams attributes = window.getAttributes();
            Intrinsics.checkExpressionValueIsNotNull(defaultDisplay, "display");
            // Only the width changes, to the display width in pixels; the height and gravity keep
            // the window's defaults.
            attributes.width = defaultDisplay.getWidth();
            Window window2 = dialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window2, "dialog.window");
            window2.setAttributes(attributes);
            Window window3 = dialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window3, "dialog.window");
            // A transparent decor background and zero padding let the image reach the window edges
            // instead of sitting inside the theme's frame and insets.
            window3.getDecorView().setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            Window window4 = dialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window4, "dialog.window");
            window4.getDecorView().setPadding(0, 0, 0, 0);
            // Setting content on the window replaces the dialog's empty default content while the
            // dialog is already showing.
            dialog.getWindow().setContentView(inflate);
            return dialog;
        } else {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
    }
}
