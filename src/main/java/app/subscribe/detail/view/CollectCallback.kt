package app.subscribe.detail.view

import common.util.ToastUtils
import android.app.Activity
import android.content.Context
import com.veldevel.xiaozhi.base.BaseResponse
import com.veldevel.xiaozhi.http.exception.ApiException
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView
import app.http.ToastObserver

/**
 * 收藏回调处理器
 *
 * 继承自ToastObserver，用于处理收藏操作的网络请求结果，当收藏成功后更新UI状态，
 * 当出现错误时向用户展示错误信息。
 *
 * @param subscribeDetailView 订阅详情视图对象，用于更新收藏状态
 * @param markCount 当前收藏数量
 * @param context 上下文环境
 * @param showProgressDialog 是否显示加载对话框
 * @param useCache 是否使用缓存
 */
class CollectCallback(val subscribeDetailView: SubscribeDetailView, val markCount:Int, context: Context, showProgressDialog:Boolean, useCache:Boolean) : ToastObserver<BaseResponse>(context,showProgressDialog,useCache) {

    /**
     * 处理收藏成功的响应
     *
     * 当收藏请求成功时执行的回调方法，更新本地数据状态并刷新UI界面，
     * 包括更新收藏状态和增加收藏数量。
     *
     * @param t 网络请求返回的响应对象
     */
    override fun onSuccess(t: BaseResponse) {
        /* 更新本地JSON数据中的收藏状态 */
        if(subscribeDetailView.detailJson != null) {
            /* 将收藏状态设置为true */
            subscribeDetailView.detailJson!!.put("archive_status", true)
            /* 获取概念信息对象 */
            var subConceptInfoObj = subscribeDetailView.detailJson?.getJSONObject("concept_info")
            /* 更新收藏数量，数量加1 */
            subConceptInfoObj!!["mark_count"] = markCount + 1
        }
        /* 更新详情界面的收藏状态和收藏数量 */
        subscribeDetailView.updateFav(true,markCount + 1)
    }

    /**
     * 处理API错误
     *
     * 当网络请求出现错误时执行的回调方法，向用户展示错误信息。
     *
     * @param e API异常对象，包含错误详情
     */
    override fun handleApiError(e: ApiException) {
        /* 处理错误消息显示 */
        if(e.message != null)
            ToastUtils.show(context as Activity,e.message!!)
        else
            ToastUtils.show(context as Activity,"")
    }

}
