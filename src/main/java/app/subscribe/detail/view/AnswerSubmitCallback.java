/*
 * Applies a successful answer submission to its AnswerView. The submit button is restyled and
 * hidden, the question description is shown, and the view is marked answered before the selected
 * option is applied. An API error ends after the null check and leaves the view unchanged.
 */
package app.subscribe.detail.view;

import android.content.Context;
import android.view.View;

import app.http.ToastObserver;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.subscribe.view.AnswerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 答案提交回调处理
 */
public final class AnswerSubmitCallback extends ToastObserver<BaseResponse> {
    
    public final AnswerView answerView;
    
    public AnswerSubmitCallback(AnswerView answerView, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.answerView = answerView;
    }
    
    @Override
    public void onSuccess(BaseResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        
        // 设置提交按钮样式
        AnswerView.getSubmitButton(answerView).setBackgroundResource(R.drawable.shape_submit_answer);
        // The background set just above is applied to a button that is hidden in the next
        // statement.
        AnswerView.getSubmitButton(answerView).setVisibility(View.GONE);
        
        // 显示问题描述布局
        AnswerView.getQuestionDescLayout(answerView).setVisibility(View.VISIBLE);
        
        // 标记为已回答
        AnswerView.setAnswered(answerView, true);
        
        // Runs last, after the answered flag is set, which also makes AnswerClickListener ignore
        // further clicks.
        answerView.applySelectedOption();
    }
    
    @Override
    public void handleApiError(ApiException apiException) {
        if (apiException == null) {
            Intrinsics.checkNotNullParameter(null, "apiException");
            throw null;
        }
    }
}
