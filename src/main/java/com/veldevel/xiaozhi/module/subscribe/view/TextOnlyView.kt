/*
 * Inflates layout_text_only into itself and exposes the title and paragraph container as public
 * lateinit fields. It has no bind method of its own, so the views are filled from outside.
 */
package com.veldevel.xiaozhi.module.subscribe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.veldevel.xiaozhi.R

/**
 * "text-only" card: a title over paragraphs. unnamed.JsonBindRunnable (kind 1) fills both views.
 */
class TextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var tvTitle: TextView
    lateinit var llConceptContainer: LinearLayout

    init {
        // Passing true for attachToRoot makes this layout the parent, so the findViewById calls
        // below search the inflated views.
        LayoutInflater.from(context).inflate(R.layout.layout_text_only, this, true)
        tvTitle = findViewById(R.id.tvTitle)
        llConceptContainer = findViewById(R.id.llConceptContainer)
    }
}
