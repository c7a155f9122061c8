/*
 * Binds the quote card and defines bindParagraphs, which the text cards in this package share.
 * bindConceptInfo reads concept_info, sets the concept name as the title and hands the paragraphs
 * to bindParagraphs. That function clears the container and then adds one styled TextView for each
 * entry of concept_paragraphs.
 */
package com.veldevel.xiaozhi.module.subscribe.view

import common.util.ToastUtils

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.R

/**
 * "text-one" (quote) card: the concept name over its paragraphs.
 */
class TextOneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var tvTitle: TextView
    lateinit var llConceptContainer: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_text_one, this, true)
        tvTitle = findViewById(R.id.tvTitle)
        llConceptContainer = findViewById(R.id.llConceptContainer)
    }

    fun bindConceptInfo(json: JSONObject) {
        val concept_info = json.getJSONObject("concept_info")
        tvTitle.text = concept_info.getString("concept_name")
        bindParagraphs(llConceptContainer, concept_info)
    }
}

/**
 * Fills container with one TextView per concept_paragraphs entry, as the text cards show them.
 */
internal fun bindParagraphs(container: LinearLayout, concept_info: JSONObject) {
    val array = concept_info.getJSONArray("concept_paragraphs")
    // Clearing first means a rebind replaces the earlier paragraphs instead of appending to them.
    container.removeAllViews()
    for (i in 0 until array.size) {
        val valueView = TextView(container.context)
        valueView.setTextColor(Color.parseColor("#ff323233"))
        valueView.setTextSize(16f)
        // Adds 15 pixels of extra space between lines, with a spacing multiplier of 1.
        valueView.setLineSpacing(15f, 1f)
        // Each paragraph starts with two full-width spaces as a first-line indent. Entries that
        // are not strings are shown through toString.
        valueView.text = "　　" + array[i].toString()
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Only paragraphs after the first get the 6dp top margin, converted to pixels and
        // truncated to Int, so the block has no extra space above its first line.
        if (i != 0) params.topMargin = ToastUtils.dpToPx(container.context, 6f).toInt()
        container.addView(valueView, params)
    }
}
