/*
 * Handles the response for the found page's content blocks. On both success and API error it first
 * stops the fragment's refresh indicator. On success it parses the response data as a JSON object
 * and passes it to FoundChildFragment.renderBlocks; on an API error it shows the error message in
 * a toast.
 */
package app.home.found

import android.app.Activity
import android.content.Context
import app.http.ToastObserver
import common.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.veldevel.xiaozhi.base.BaseResponse
import com.veldevel.xiaozhi.http.exception.ApiException

/*======================================================================
* [Class Name] HomepageBlocksCallback
* [Description] 发现页子页面内容块请求回调。
* [Comment]  请求结束后通知页面，解析响应交给页面渲染，失败时提示错误信息。
======================================================================*/
class HomepageBlocksCallback(
    private val view: FoundChildFragment,
    context: Context,
    toastMessage: Boolean,
    showLoading: Boolean
) : ToastObserver<BaseResponse>(context, toastMessage, showLoading) {

    override fun onSuccess(t: BaseResponse) {
        view.finishRefreshing()
        // Parse or render failures are caught and only printed, so the user sees no error for
        // them.
        try {
            val jsonObject = JSON.parseObject(t.data)
            FoundChildFragment.renderBlocks(view, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleApiError(e: ApiException) {
        view.finishRefreshing()
        // "异常！" is shown when the exception carries no message.
        ToastUtils.show(context!! as Activity, e.message ?: "异常！")
    }
}
