/*
 * Fills the end-of-list summary of a SubscribeDetailView from a stats response. The subscription
 * start time and the count of liked cards are written as HTML text with the values in colour, and
 * the summary layout is shown. Any failure, including null data or a missing start_time, hides
 * that layout instead. API errors change nothing.
 */
package app.subscribe.detail.view;

import android.content.Context;
import android.text.Html;
import android.view.View;

import app.http.ToastObserver;
import app.keyboard.DateFormatter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 订阅统计信息回调处理
 */
public final class SubscribeStatsCallback extends ToastObserver<BaseResponse> {
    
    public final SubscribeDetailView view;
    
    public SubscribeStatsCallback(SubscribeDetailView view, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.view = view;
    }
    
    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        
        try {
            String data = response.getData();
            if (data != null) {
                JSONObject statsJson = JSON.parseObject(data);
                long startTime = statsJson.getLong("start_time").longValue();
                // getIntValue yields 0 for an absent key, so a missing count shows as 0 rather
                // than failing.
                int likeArchiveCount = statsJson.getIntValue("like_archive_count");
                
                // 设置开始时间文本
                SubscribeDetailView.getEndStartTimeText(view).setText(
                    Html.fromHtml(
                        "你从  <font color=#8DBBED>" + 
                        DateFormatter.Companion.formatTime(startTime * 1000, 
                            DateFormatter.Companion.getFORMAT_YMD_1()) + 
                        "</font>  开始订阅这套卡片"
                    )
                );
                
                // 设置点赞数量文本
                SubscribeDetailView.getEndAchieveCountText(view).setText(
                    Html.fromHtml(
                        "其中有  <font color=#8DBBED>" + likeArchiveCount + 
                        "</font>  张卡片内容触动你"
                    )
                );
                
                // 显示卡片信息布局
                SubscribeDetailView.getEndCardInfoLayout(view).setVisibility(View.VISIBLE);
                // Returning here skips the null-data throw below; Html.fromHtml above turned the
                // font tags into coloured spans.
                return;
            }
            // Null data throws here, so the catch hides the summary layout.
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception e) {
            // 如果解析失败，隐藏卡片信息
            SubscribeDetailView.getEndCardInfoLayout(view).setVisibility(View.GONE);
        }
    }
    
    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            Intrinsics.checkNotNullParameter(null, "apiException");
            throw null;
        }
    }
}
