package app.subscribe.detail.view

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.module.subscribe.view.AnswerView
import kotlin.jvm.internal.Ref

/**
 * 用于监听答案选项点击事件的类
 *
 * 当用户点击某个答案选项时，该类会处理相应的逻辑：
 * 1. 更新选中的选项索引
 * 2. 设置提交按钮状态
 * 3. 应用选择效果到相应选项
 *
 * @property optionIndex 当前选项在选项列表中的索引位置（从0开始）
 * @property answerView 答案视图实例，用于管理答案选项和提交按钮状态
 */
class AnswerOptionClickListener(
    val optionIndex: Int,
    val answerView: AnswerView,
    index: Ref.IntRef,
    questionAnswer: String?,
    conceptAnswer: String,
    subQuestionObj: JSONObject
) : View.OnClickListener {

    /**
     * 选项点击事件处理方法
     *
     * 当用户点击某个选项时，执行以下操作：
     * 1. 检查是否已经回答过，如果未回答则继续执行
     * 2. 更新答案视图中的选中选项索引
     * 3. 设置提交按钮为选中状态样式
     * 4. 应用选择效果到被点击的选项
     *
     * @param v 被点击的视图对象（即答案选项）
     */
    override fun onClick(v: View) {
        // 检查用户是否已经回答过，如果已回答则不处理点击事件
        if (!answerView.answered) {
            // 设置当前选中的选项索引（转换为1-based索引）
            answerView.selectedOption = optionIndex + 1
            // 将提交按钮设置为选中状态的背景样式
            answerView.btnSubmit.setBackgroundResource(R.drawable.shape_submit_answer_selected)
            // 应用选择效果到具体的选项上
            answerView.selectOption(optionIndex)
        }
    }

}
