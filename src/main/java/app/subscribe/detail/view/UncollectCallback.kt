/*
 * Handles the result of an unfavourite request. On success it sets archive_status to false in the
 * cached detailJson and writes markCount - 1 to concept_info.mark_count. It then shows a success
 * toast and calls updateFav with the same decremented count. The count is derived only from the
 * markCount captured at construction; for example, 5 becomes 4, and 0 would become -1. A null
 * detailJson skips only the JSON update, not the toast or the view refresh.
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
 * 取消收藏回调处理类
 *
 * 继承自ToastObserver，用于处理取消收藏操作的网络请求结果
 * 当取消收藏请求成功后，会更新UI状态并显示相应的提示信息
 */
class UncollectCallback(val subscribeDetailView: SubscribeDetailView, val markCount:Int, context: Context, showProgressDialog:Boolean, useCache:Boolean) : ToastObserver<BaseResponse>(context,showProgressDialog,useCache) {

    /**
     * 取消收藏请求成功回调方法
     *
     * 当取消收藏网络请求成功时调用此方法
     * 方法会更新本地数据状态，显示成功提示，并刷新UI显示
     *
     * @param t 网络请求返回的基础响应对象
     */
    override fun onSuccess(t: BaseResponse) {
        /* 更新本地JSON数据中的收藏状态 */
        if(subscribeDetailView.detailJson != null) {
            /* 将收藏状态置为false */
            subscribeDetailView.detailJson!!.put("archive_status", false)
            /* 获取概念信息对象 */
            var subConceptInfoObj = subscribeDetailView.detailJson?.getJSONObject("concept_info")
            /* 减少收藏数量 */
            subConceptInfoObj!!["mark_count"] = markCount - 1
        }
        /* 显示取消收藏成功提示 */
        ToastUtils.show(context as Activity,"取消收藏成功")
        /* 更新详情视图中的收藏状态和数量 */
        subscribeDetailView.updateFav(false,markCount - 1)
    }

    /**
     * API错误处理方法
     *
     * 当网络请求发生错误时
     * 方法会显示具体的错误信息给用户
     *
     * @param e 网络请求异常对象
     */
    override fun handleApiError(e: ApiException) {
        /* 根据异常信息显示错误提示 */
        if(e.message != null)
            // Both branches cast the context to Activity. When the exception carries no message,
            // an empty string is shown.
            ToastUtils.show(context as Activity,e.message!!)
        else
            ToastUtils.show(context as Activity,"")
    }

}
