/*
 * Completes loading of the guides screen. On success it gives the activity the JSON object stored
 * in resultRef together with the response data parsed as a JSON array. resultRef must be filled
 * before this runs, and a null element is passed on as null. On an API error it shows a toast and
 * closes the activity.
 */
package app.creater

import common.util.ToastUtils
import android.content.Context
import app.http.ToastObserver
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.base.BaseResponse
import com.veldevel.xiaozhi.http.exception.ApiException
import com.veldevel.xiaozhi.module.creater.CreaterGuidesActivity
import kotlin.jvm.internal.Ref

class GuidesCallback(
    private val activity: CreaterGuidesActivity,
    private val resultRef: Ref.ObjectRef<Any?>,
    context: Context,
    toastMessage: Boolean,
    showLoading: Boolean
) : ToastObserver<BaseResponse>(context, toastMessage, showLoading) {

    override fun onSuccess(response: BaseResponse) {
        activity.bindCreaterData(
            resultRef.element as JSONObject?,
            JSON.parseArray(response.data)
        )
    }

    override fun handleApiError(e: ApiException) {
        if (null != e.message) {
            ToastUtils.showToast(activity, e.message!!)
        } else {
            ToastUtils.showToast(activity, "异常！")
        }
        activity.finish()
    }
}
