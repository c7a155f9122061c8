/*
 * Handles the result of a like request. On success it sets like_status to true in the cached
 * detailJson and stores likeCount + 1 as concept_info.like_count, then calls updateStar with the
 * same count. The new count comes from the likeCount captured at construction, not from the JSON;
 * for example, 7 becomes 8. A null detailJson skips the JSON update, but the view is still
 * refreshed.
 */
package app.subscribe.detail.view

import common.util.ToastUtils
import android.app.Activity
import android.content.Context
import com.veldevel.xiaozhi.base.BaseResponse
import com.veldevel.xiaozhi.http.exception.ApiException
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView
import app.http.ToastObserver

/**
 * 点赞请求的回调处理类
 *
 * 继承自ToastObserver，用于处理点赞操作的网络请求响应
 * 包括成功回调和错误处理，并更新UI状态
 */
class LikeCallback(val subscribeDetailView: SubscribeDetailView, val likeCount:Int, context: Context, showProgressDialog:Boolean, useCache:Boolean) : ToastObserver<BaseResponse>(context,showProgressDialog,useCache) {

    /**
     * 网络响应成功时的回调方法
     *
     * 当点赞的网络请求成功后调用，会更新本地数据和UI显示状态
     *
     * @param t 网络响应结果
     */
    override fun onSuccess(t: BaseResponse) {
        /* 更新本地JSON数据中的点赞标识 */
        if(subscribeDetailView.detailJson != null) {
            /* 置为已点赞状态 */
            subscribeDetailView.detailJson!!.put("like_status", true)
            /* 获取概念信息对象 */
            var subConceptInfoObj = subscribeDetailView.detailJson?.getJSONObject("concept_info")
            /* 点赞数量加一 */
            subConceptInfoObj!!["like_count"] = likeCount + 1
        }
        /* 更新详情界面点赞状态和数量 */
        subscribeDetailView.updateStar(true,likeCount + 1)
    }

    /**
     * 网络响应错误时的回调方法
     *
     * 当点赞的网络请求发生错误时调用，显示错误提示信息
     *
     * @param e 网络异常信息
     */
    override fun handleApiError(e: ApiException) {
        /* 根据异常信息显示相应提示 */
        if(e.message != null)
            // The context given to ToastObserver must be an Activity, or this cast throws. When
            // the exception has no message, an empty string is shown.
            ToastUtils.show(context as Activity,e.message!!)
        else
            ToastUtils.show(context as Activity,"")
    }

}
