/*
 * Main-thread Handler that shows and dismisses a loading dialog in response to
 * SHOW_PROGRESS_DIALOG and DISMISS_PROGRESS_DIALOG messages. The activity is held only weakly, so
 * a collected or destroyed activity gets no dialog. The dialog's layout and theme come from
 * LoadingConfig. When cancelable is true, cancelling the dialog runs DialogCancelListener, which
 * reads callback through getCallback. A dismiss message also clears the activity reference, so
 * later show messages on the same handler find no activity.
 */
package app.http;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.veldevel.xiaozhi.R;

import common.util.ToastUtils;

import java.lang.ref.WeakReference;

public final class LoadingHandler extends Handler {
    /**
     * Observer handed to DialogCancelListener when the user cancels; it is assigned from outside
     * and may be null.
     */
    public BaseObserver callback;
    public final WeakReference<Activity> activityRef;
    public Dialog dialog;
    public final LoadingConfig builder;
    /**
     * Read only when a dialog is built, so changing it does not affect a dialog already showing.
     */
    public boolean cancelable = true;

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);

    public LoadingHandler(Activity activity, LoadingConfig builder) {
        // Bound to the main looper, so dialog work runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        if (builder == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "builder");
            throw null;
        }
        this.activityRef = new WeakReference<>(activity);
        this.builder = builder;
    }

    /**
     * Static accessor that DialogCancelListener uses to reach the current observer.
     */
    public static final BaseObserver getCallback(LoadingHandler handler) {
        return handler.callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "msg");
            throw null;
        }
        int code = msg.what;
        Activity activity;
        if (code == SHOW_PROGRESS_DIALOG) {
            Dialog dialog = this.dialog;
            // A dialog that is already showing is left alone, so repeated show messages do not
            // stack dialogs.
            if (dialog == null || !dialog.isShowing()) {
                activity = this.activityRef.get();
                if (activity != null) {
                    // No dialog is shown when the activity is gone or finishing, or no layout
                    // id is configured.
                    if (ToastUtils.isActivityDestroyed(activity) || this.builder.getLoadingLayoutId() <= 0) {
                        return;
                    }

                    // For example, a style of 0 falls back to R.style.HttpLoadingDialogStyle.
                    int style = this.builder.getCustomerLoadingStyle();
                    if (style <= 0) {
                        style = R.style.HttpLoadingDialogStyle;
                    }

                    this.dialog = new Dialog(activity, style);
                    Dialog loadingDialog = this.dialog;
                    if (loadingDialog != null) {
                        // Inflated without a parent; the dialog's setContentView then attaches the
                        // view to the dialog window.
                        View contentView = LayoutInflater.from(activity).inflate(this.builder.getLoadingLayoutId(), null);
                        loadingDialog.setCanceledOnTouchOutside(this.cancelable);
                        loadingDialog.setCancelable(this.cancelable);
                        Window window = loadingDialog.getWindow();
                        if (window != null) {
                            window.closeAllPanels();
                        }

                        loadingDialog.setContentView(contentView);
                        // With cancelable false no listener is registered, and
                        // setCancelable(false) above means the dialog cannot be cancelled by the
                        // user.
                        if (this.cancelable) {
                            loadingDialog.setOnCancelListener(new DialogCancelListener(this, activity));
                        }

                        window = loadingDialog.getWindow();
                        if (window != null) {
                            window.setGravity(Gravity.CENTER);
                        }

                        loadingDialog.show();

                    }
                }
            }
        } else if (code == DISMISS_PROGRESS_DIALOG) {
            // Cleared before dismissing, so this handler can never show a dialog again after a
            // dismiss message.
            this.activityRef.clear();

            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * Getters that expose the two message codes.
     */
    public final static class Companion {

        public final int getDISMISS_PROGRESS_DIALOG() {
            return LoadingHandler.DISMISS_PROGRESS_DIALOG;
        }

        public final int getSHOW_PROGRESS_DIALOG() {
            return LoadingHandler.SHOW_PROGRESS_DIALOG;
        }

        public Companion() {
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
