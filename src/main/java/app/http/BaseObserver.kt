/*
 * Adapts a Reactive Streams subscription into a request callback that passes each emitted value to
 * onSuccess, shows and hides an optional loading dialog, and turns any failure into an
 * ApiException. onSubscribe stores the single allowed Subscription in upstream and then calls
 * start, which requests without limit and posts the show message. onComplete or onError later post
 * the dismiss message. onError classifies the throwable, handles error code "-9" by logging out
 * and reopening the login screen, and otherwise hands the ApiException to the abstract showToast
 * and onApiError.
 */
package app.http

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ParseException
import android.text.TextUtils
import app.base.ApplicationContextHolder
import app.keyboard.AppLogger
import app.manager.ActivityStackManager
import app.manager.XiaozhiDataManager
import com.google.gson.JsonParseException
import com.veldevel.xiaozhi.http.exception.ApiException
import com.veldevel.xiaozhi.http.exception.ServerException
import com.veldevel.xiaozhi.module.login.WaitForLoginActivity
import io.reactivex.FlowableSubscriber
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.subscriptions.SubscriptionHelper
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONException
import org.reactivestreams.Subscription
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicReference

/**
 * DISC:
 * 请求基类
 */
abstract class BaseObserver<T>(

    context: Context? = null, toastMessage: Boolean = true, showLoading: Boolean = false,
    loadingLayoutId: Int = 0, customerLoadingStyle: Int = 0
) : FlowableSubscriber<T>, Disposable {
    /**
     * Never left uninitialized: the init block assigns the constructor argument or, when that is
     * null, the application context.
     */
    lateinit var context: Context
    /**
     * Created in init only when showLoading is set and the context is an Activity; dismissProgress
     * sets it back to null, so the dismiss message is posted at most once.
     */
    var mProgressDialogHandler: LoadingHandler? = null
    // 是否显示加载框
    var showLoading = false
    // 是否显示toast
    var toastMessage = true
    /**
     * Holds the one Subscription this observer may have; SubscriptionHelper.CANCELLED stored here
     * means disposed.
     */
    val upstream = AtomicReference<Subscription>()

    final override fun onSubscribe(s: Subscription) {
        val observerClass = javaClass
        ObjectHelper.requireNonNull(s, "next is null")
        // Only the first subscription wins; start runs after the store, so upstream.get() inside
        // start is not null.
        if(upstream.compareAndSet(null,s)){
            start()
        }else{
            s.cancel()
            // A second Subscription is always cancelled, but it is reported as a protocol
            // violation only if the observer was not disposed first; disposing before subscribing
            // leaves CANCELLED here and the late subscription is dropped silently.
            if(upstream.get()!==SubscriptionHelper.CANCELLED){
                val name = observerClass.name
                RxJavaPlugins.onError(ProtocolViolationException("It is not allowed to subscribe with a(n) " +
                        name
                        +
                        " multiple times. Please create a fresh instance of " + name
                        + " and subscribe that to the target source instead."))
            }
        }
    }

    open fun start(){
        // With Long.MAX_VALUE as demand, every item the source emits reaches onNext without
        // further request calls.
        upstream.get().request(java.lang.Long.MAX_VALUE)
        if(showLoading){
             mProgressDialogHandler?.obtainMessage(LoadingHandler.SHOW_PROGRESS_DIALOG)?.sendToTarget()
        }
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onComplete() {
        if(showLoading){
            dismissProgress()
        }
    }

    abstract fun onSuccess(t: T)

    override fun onError(e: Throwable) {
        // Dismissed before classification so the dialog goes away even when the method returns
        // early on the re-login path.
        dismissProgress()
        val apiException:ApiException
        when(e){
            is HttpException->{
                // Status codes are grouped: 401 or 403 become a permission error, 408 or 504 a
                // network error, and any other code, such as 500, a generic HTTP error.
                when (e.code()) {
                    401,
                    403 -> {
                        apiException = ApiException(
                            e,
                            ApiConstants.PERMISSION_ERROR,
                            ApiConstants.ERROR_FORBIDDEN
                        )
                    }
                    408,
                    504 -> {
                        apiException = ApiException(
                            e,
                            ApiConstants.NETWORK_ERROR,
                            ApiConstants.ERROR_CONNET_TRYAGAIN
                        )
                    }
                    else -> {
                        apiException = ApiException(
                            e,
                            ApiConstants.HTTP_ERROR,
                            ApiConstants.ERROR_SERVER_TRYAGAIN
                        )
                    }
                }
            }
            is SocketTimeoutException, is ConnectException, is UnknownHostException -> {
                apiException = ApiException(
                    e,
                    ApiConstants.NETWORK_ERROR,
                    ApiConstants.ERROR_CONNET_TRYAGAIN
                )
            }
            is ServerException -> {
                // ServerException keeps its own message for display; an empty or null message
                // falls back to the server-try-again text.
                apiException = ApiException(e, ApiConstants.RETURN_ERROR)
                apiException.setMessage(if (TextUtils.isEmpty(e.message)) ApiConstants.ERROR_SERVER_TRYAGAIN else e.message)
            }
            is JsonParseException, is JSONException, is ParseException -> {
                apiException = ApiException(
                    e,
                    ApiConstants.PARSE_ERROR,
                    ApiConstants.ERROR_SERVER_TRYAGAIN
                )
            }
            else -> {
                apiException = ApiException(e, ApiConstants.UNKNOWN)
                apiException.setMessage(if (TextUtils.isEmpty(e.message)) ApiConstants.ERROR_SERVER_TRYAGAIN else e.message)
            }
        }
        //错误码-9，需要重新登录
        if (apiException.getErrorCode().equals("-9")) {
            //TODO: 需要验证
            XiaozhiDataManager.GET_INSTANCE.logout()
            // The re-login path logs out, finishes every activity the stack manager tracks, then
            // starts WaitForLoginActivity.
            ActivityStackManager.getInstance.finishAll()
            val intent =
                Intent(ApplicationContextHolder.mContext, WaitForLoginActivity::class.java)
            // NEW_TASK is needed because the Intent is started from the application context rather
            // than an Activity; CLEAR_TASK leaves the login screen as the only activity in that
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            ApplicationContextHolder.mContext.startActivity(intent)
            // Returning here skips showToast, logging and onApiError, so subclasses never see this
            // error code.
            return
        }
        if(toastMessage){
            showToast(apiException)
        }
        AppLogger.log(apiException.toString())
        onApiError(apiException)
    }

    abstract fun showToast(e: ApiException)

    abstract fun onApiError(e: ApiException)


    /**
     * Runs after the property initializers above, so the constructor arguments overwrite the
     * default showLoading and toastMessage values.
     */
    init {
        this.toastMessage = toastMessage
        if (context != null) this.context = context else this.context = ApplicationContextHolder.mContext
        this.showLoading = showLoading
        if (showLoading) {
            // A dialog needs an Activity, so with a non-Activity context no handler is created and
            // loading is skipped even when showLoading is true.
            if (this.context is Activity) {
                val loadingConfig = LoadingConfig()
                loadingConfig.setShowLoading(showLoading)
                loadingConfig.setToastMessage(toastMessage)
                loadingConfig.setLoadingLayoutId(loadingLayoutId)
                loadingConfig.setCustomerLoadingStyle(customerLoadingStyle)
                mProgressDialogHandler =
                    LoadingHandler(context as Activity, loadingConfig)
                mProgressDialogHandler!!.callback = this
            }
        }
    }


    fun dismissProgress() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler!!.obtainMessage(LoadingHandler.DISMISS_PROGRESS_DIALOG)
                .sendToTarget()
            mProgressDialogHandler = null
        }
    }

    /**
     * Disposed means upstream holds the CANCELLED marker that dispose stores.
     */
    final override fun isDisposed(): Boolean {
        return upstream.get() === SubscriptionHelper.CANCELLED
    }

    open fun disposeIfNotDisposed() {
        if (!isDisposed) {
            dispose()
        }
    }

    /**
     * Stores CANCELLED into upstream and cancels the Subscription it replaced, if any; the loading
     * dialog is not dismissed here.
     */
    final override fun dispose() {
        SubscriptionHelper.cancel(upstream)
    }
}
