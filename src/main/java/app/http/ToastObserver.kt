/*
 * Specializes BaseObserver with a custom loading layout, a toast-based showToast and an
 * overridable no-op handleApiError that onApiError forwards to; onNext is final, so every item
 * goes straight to onSuccess.
 */
package app.http

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.base.ApplicationContextHolder
import common.util.ToastUtils
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.http.exception.ApiException

/**
 * DISC:
 * 带toast提示的请求基类
 */
abstract class ToastObserver<T> constructor(
   context: Context,toastMessage: Boolean = true,showLoading: Boolean = false
): BaseObserver<T>(context,toastMessage, showLoading, R.layout.dialog_loading_custom_layout) {

    override fun showToast(e: ApiException) {
        // A blank ApiException message falls back to the default network-error string.
        val msg = if (!TextUtils.isEmpty(e.message)) e.message else ApplicationContextHolder.mContext.getString(
                R.string.common_net_error_default
            )
        // Toasts only for an Activity context that is not destroyed; with any other context the
        // error is not shown.
        if (context is Activity && !TextUtils.isEmpty(msg)) {
            if (!ToastUtils.isActivityDestroyed(context as Activity)) {
                ToastUtils.showToast(
                    context as Activity,
                    msg!!
                )
            }
        }
    }

    /**
     * Empty by default, so errors other than the re-login code are only toasted and logged unless
     * a subclass overrides this.
     */
    open fun handleApiError(e: ApiException) {

    }

    override fun onApiError(e: ApiException) {
        handleApiError(e)
    }

    final override fun onNext(t: T) {
        onSuccess(t)
    }
}
