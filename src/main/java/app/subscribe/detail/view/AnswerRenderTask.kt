/*
 * Fills an AnswerView from one concept's JSON when run as a Runnable: it stores the concept ID,
 * sets the title and subject name, and rebuilds the description rows. It then walks the
 * concept_question entries in iteration order, adding one AnswerOptionView per entry and numbering
 * the options from 1. While walking, it records the 1-based positions of the previously chosen key
 * and the standard answer key, and gives each option an AnswerOptionClickListener. A non-empty
 * question_answer marks the view as answered before the loop runs. After the loop, an answered
 * view shows its description, hides the submit button and reapplies the recorded selection.
 */
package app.subscribe.detail.view

import common.util.ToastUtils
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.module.subscribe.view.AnswerView
import com.veldevel.xiaozhi.widget.AnswerOptionView
import kotlin.jvm.internal.Ref

/**
 * 答案渲染任务类
 *
 * 该类用于处理答题模块的渲染工作，包括设置答案、显示题目信息、创建选项视图以及处理用户交互事件
 */
class AnswerRenderTask(val answerView: AnswerView, val conceptId : String,val conceptJsonData : JSONObject
) : Runnable {
    /**
     * 运行答案渲染任务的主要方法
     *
     * 该方法负责：
     * 1. 设置答案内容和概念标题
     * 2. 解析并显示选项描述信息
     * 3. 创建答案选项列表并绑定交互事件
     */
    override fun run() {
        // 记下概念ID，提交答案时使用
        answerView.conceptId = conceptId

        // 获取用户之前选择的答案（用于恢复状态）
        val preAnswerStr = conceptJsonData.getString("question_answer")
        // 获取概念信息JSON对象
        val subConceptInfoObj = conceptJsonData.getJSONObject("concept_info")

        // 设置题目标题
        answerView.questionTitle.text = subConceptInfoObj.getString("concept_name")
        // 设置学科名称
        answerView.subjectName.text = StringBuilder("").append(subConceptInfoObj.getString("concept_sub_name")).toString()

        // 获取并处理答案描述文本
        var conceptAnswerDesc = subConceptInfoObj.getString("concept_answer_description")
        // 清空问题描述布局容器
        answerView.llQuestionDesc.removeAllViews()
        // 初始隐藏描述布局
        answerView.llQuestionDesc.visibility = View.GONE

        // 如果描述包含换行符，则按行分割显示
        if(conceptAnswerDesc.contains("\n")){
            // Kotlin split keeps empty pieces, so "a\n\nb" yields three rows, the middle one
            // empty, and a trailing newline yields an empty last row.
            val details = conceptAnswerDesc.split("\n")
            // The index only decides the top margin, so the first row sits flush and every later
            // row is pushed down.
            details.forEachIndexed { index, it ->
                // 动态创建TextView来显示每行描述
                var tView = TextView(answerView.context)
                tView.setTextColor(Color.parseColor("#ff323233"))
                tView.textSize = 14f
                tView.setLineSpacing(15f, 1.0f)
                tView.text = "　　" + details[index]
                // 设置布局参数
                var initParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // 第一行不需要顶部边距，后续行添加顶部边距
                if(index != 0)
                    // The dp value is converted to pixels for the current screen density, and
                    // toInt drops any fraction.
                    initParams.topMargin = ToastUtils.dpToPx(answerView.context, 6f).toInt()
                // Rows are appended in split order, which keeps the text lines in their original
                // sequence.
                answerView.llQuestionDesc.addView(tView, initParams)
            }
        }else{
            // 处理单行描述的情况
            var tView = TextView(answerView.context)
            tView.setTextColor(Color.parseColor("#ff323233"))
            tView.textSize = 14f
            tView.setLineSpacing(15f, 1.0f)
            tView.text = "　　" + conceptAnswerDesc
            var initParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A description without line breaks becomes a single row with no extra margin.
            answerView.llQuestionDesc.addView(tView, initParams)
        }

        // 获取问题选项和标准答案
        val subQuestionObj = subConceptInfoObj.getJSONObject("concept_question")
        // The standard answer is a key of concept_question, and the loop below compares it against
        // each key.
        val standardAnswer = subConceptInfoObj.getString("concept_answer")

        // 如果之前有回答记录，则标记为已回答状态
        if(TextUtils.isEmpty(preAnswerStr).not()) {
            // This flag is set before the options are built, so every click listener sees the view
            // as already answered and ignores clicks, and the check after the loop reveals the
            // description.
            answerView.answered = true
        }

        // 使用Ref.IntRef来跟踪迭代索引
        val count = Ref.IntRef()
        // Starting at -1 lets the pre-increment in the loop produce 0 for the first entry, which
        // keeps it aligned with the listener's 0-based optionIndex.
        count.element = -1
        // 遍历所有问题选项并创建相应的UI元素
        subQuestionObj.iterator().forEach {
            // The counter is incremented before it is used, so it always holds the 0-based
            // position of the current key.
            ++count.element   // 索引递增
            // 如果之前选择过该选项，则标记为选中状态
            if(preAnswerStr == it.key)
                // Positions are stored 1-based. For example, with keys A, B and C and a previous
                // answer of B, selectedOption becomes 2, and a null previous answer matches no
                // key.
                answerView.selectedOption = count.element + 1
            // 标记正确答案
            if(standardAnswer == it.key)
                // With keys A, B and C and a standard answer of C, correctOption becomes 3.
                // bindAnswer below reads correctOption at the moment each option is bound.
                answerView.correctOption = count.element + 1
            // The option text is the value stored under the current key, converted to a string for
            // bindAnswer.
            var value = subQuestionObj[it.key]
            //创建选项并自动添加到布局容器中
            var answerOptionView = AnswerOptionView(answerView.context)
            // 设置选项布局参数
            var initParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every option gets a 20dp bottom gap, including the last one.
            initParams.bottomMargin = ToastUtils.dpToPx(answerView.context, 20f).toInt()
            // Options are appended to llAnswersOptions in the order the keys are iterated.
            answerView.llAnswersOptions.addView(answerOptionView, initParams)

            // 绑定选项数据到选项视图
            answerOptionView.bindAnswer(count.element + 1, answerView.correctOption, value.toString())
            // 为选项视图设置点击事件监听器
            answerOptionView.setOnClickListener(
                AnswerOptionClickListener(count.element,answerView,count,preAnswerStr,standardAnswer,subQuestionObj)
            )

        }

        // 如果已经回答，则显示描述布局并隐藏提交按钮
        if(answerView.answered) {
            // The description stays GONE unless an earlier answer exists, because it was hidden
            // before the rows were built.
            answerView.llQuestionDesc.visibility = View.VISIBLE
            // The submit button is hidden so an answered question cannot be submitted again.
            answerView.btnSubmit.visibility = View.GONE
            // 应用已选择的选项
            answerView.applySelectedOption()
        }
    }
}
