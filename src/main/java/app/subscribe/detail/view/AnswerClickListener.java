/*
 * Submits an AnswerView's chosen option for its concept when clicked, but only if an option is
 * selected and the question has not yet been answered.
 */
package app.subscribe.detail.view;

import android.view.View;

import com.veldevel.xiaozhi.module.subscribe.view.AnswerView;
import com.veldevel.xiaozhi.widget.AnswerOptionView;

/**
 * 答案点击监听器
 */
public final class AnswerClickListener implements View.OnClickListener {
    
    public final AnswerView answerView;
    
    public AnswerClickListener(AnswerView answerView) {
        this.answerView = answerView;
    }
    
    @Override
    public final void onClick(View view) {
        // 如果没有选择答案，或者已经回答过，则不处理
        if (AnswerView.getSelectedOption(answerView) == -1) {
            // -1 means no option is chosen. Selections are 1-based: option 1 maps to index 0 of
            // the options list read below.
            return;
        }
        if (AnswerView.isAnswered(answerView)) {
            // A successful submit marks the view answered, so every later click stops here.
            return;
        }
        
        // 获取选择的答案
        String selectedOption = (String) AnswerOptionView.Companion.getOPTIONS().get(
                AnswerView.getSelectedOption(answerView) - 1);
        
        // 提交答案
        AnswerView.submitAnswer(answerView, AnswerView.getConceptId(answerView), "" + selectedOption);
    }
}
