/*
 * Shows one quiz question with a column of AnswerOptionView rows and a submit button, and sends
 * the chosen answer to the server. Inflation in init wires the submit button to
 * AnswerClickListener. Option highlighting goes through selectOption or applySelectedOption.
 * submitAnswer posts the answer, and AnswerSubmitCallback receives the result. The companion's
 * static functions give Java callers that hold an AnswerView access to its state and views.
 */
package com.veldevel.xiaozhi.module.subscribe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.http.ObserveOnTransformer
import app.http.ResponseTransformer
import app.base.ApiService
import app.manager.ServiceProvider
import app.subscribe.detail.view.AnswerClickListener
import app.subscribe.detail.view.AnswerSubmitCallback

import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.widget.AnswerOptionView

class AnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {


    lateinit var questionTitle: TextView
    lateinit var subjectName: TextView
    lateinit var btnSubmit: TextView
    lateinit var llAnswersOptions: LinearLayout
    lateinit var llQuestionDesc: LinearLayout

    /**
     * These are option indexes that start at -1, before any index has been assigned.
     */
    var correctOption = -1
    var selectedOption = -1
    var conceptId = ""
    var answered = false

    companion object {
        @JvmStatic fun getSelectedOption(v: AnswerView) = v.selectedOption
        @JvmStatic fun isAnswered(v: AnswerView) = v.answered
        @JvmStatic fun setAnswered(v: AnswerView, answered: Boolean) { v.answered = answered }
        @JvmStatic fun getConceptId(v: AnswerView) = v.conceptId
        @JvmStatic fun submitAnswer(v: AnswerView, conceptId: String, answer: String) = v.submitAnswer(conceptId, answer)
        @JvmStatic fun getSubmitButton(v: AnswerView) = v.btnSubmit
        @JvmStatic fun getQuestionDescLayout(v: AnswerView) = v.llQuestionDesc
    }

    init {
        // Passing this with attachToRoot true attaches the layout to this view, so the lookups
        // below find its children; the submit click is handed to AnswerClickListener together with
        // this view.
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_subscribe_detail_answer, this, true)
        questionTitle = inflate.findViewById(R.id.tvQuestionTitle)
        subjectName = inflate.findViewById(R.id.tvSubName)
        btnSubmit = inflate.findViewById(R.id.btnSubmit)
        llAnswersOptions = inflate.findViewById(R.id.llAnswersOptions)
        llQuestionDesc = inflate.findViewById(R.id.llQuestionDesc)

        btnSubmit.setOnClickListener(AnswerClickListener(this))
    }

    /**
     * Passes the stored selectedOption to every option row's applyState; every child of
     * llAnswersOptions must be an AnswerOptionView, or the cast throws ClassCastException.
     */
    fun applySelectedOption() {
        val childCount = llAnswersOptions.childCount
        var i = 0
        while (i < childCount) {
            val childAt = llAnswersOptions.getChildAt(i)
            (childAt as AnswerOptionView).applyState(selectedOption)
            i++
        }
    }

    // 只高亮选中的选项，其余恢复默认
    fun selectOption(index: Int) {
        // This changes only appearance and leaves selectedOption untouched; with 4 options and
        // index 2, row 2 shows as selected and rows 0, 1 and 3 show as default, while an index out
        // of range such as -1 resets every row.
        val childCount = llAnswersOptions.childCount
        var i = 0
        while (i < childCount) {
            val childAt = llAnswersOptions.getChildAt(i)
            val answerOptionView = childAt as AnswerOptionView
            if (i == index) {
                answerOptionView.showSelected()
            } else {
                answerOptionView.showDefault()
            }
            i++
        }
    }

    /**
     * Calls answerConcept with conceptId and answer on the ApiService from getAltService, composes
     * ObserveOnTransformer and then ResponseTransformer, and subscribes an AnswerSubmitCallback
     * built with this view and its context.
     */
    fun submitAnswer(conceptId: String, answer: String) {
        ServiceProvider.HttpManager.getAltService(ApiService::class.java)
            .answerConcept(conceptId, answer)
            .compose(ObserveOnTransformer)
            .compose(ResponseTransformer)
            .subscribe(AnswerSubmitCallback(this, context, true, true))
    }
}
