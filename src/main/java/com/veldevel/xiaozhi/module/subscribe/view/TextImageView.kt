/*
 * Inflates layout_text_image into this view and keeps its title, cover, link and paragraph views.
 * bindConceptInfo reads the concept_info object and sets the title. It clears the link view and
 * shows it again only when pic_IP_info is present. Paragraphs are filled through the shared
 * bindParagraphs. Finally it loads the cover with Glide from a url built from concept_pic_address
 * and gives that same url to the cover's click listener. Because every bind resets the link first,
 * one view can safely be rebound to different items.
 */
package com.veldevel.xiaozhi.module.subscribe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.subscribe.detail.view.LinkClickListener
import app.subscribe.detail.view.TextImageClickListener
import app.util.text.StringHelper

import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.veldevel.xiaozhi.R

/**
 * "text-banner" and "text-image" cards: title, picture (tap shows it large), optional IP-picture
 * button (tap copies its link) and paragraphs.
 */
class TextImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var tvTitle: TextView
    lateinit var ivCover: ImageView
    lateinit var tvLink: TextView
    lateinit var llConceptContainer: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_text_image, this, true)
        tvTitle = findViewById(R.id.tvTitle)
        ivCover = findViewById(R.id.ivCover)
        tvLink = findViewById(R.id.tvLink)
        llConceptContainer = findViewById(R.id.llConceptContainer)
    }

    fun bindConceptInfo(json: JSONObject) {
        val concept_info = json.getJSONObject("concept_info")
        tvTitle.text = concept_info.getString("concept_name")

        // Cleared first so that a rebound view does not keep the previous item's link text or
        // listener when the new item has no pic_IP_info.
        tvLink.setOnClickListener(null)
        tvLink.visibility = View.GONE
        if (concept_info.containsKey("pic_IP_info")) {
            val info = concept_info.getJSONObject("pic_IP_info")
            // Only the first key, in the map's iteration order, is used: the key becomes the
            // button text and its value goes to the click listener. An empty object leaves the
            // button hidden.
            info.keys.firstOrNull()?.let {
                tvLink.visibility = View.VISIBLE
                tvLink.text = it
                tvLink.setOnClickListener(TextImageClickListener(info.getString(it), this, info))
            }
        }

        bindParagraphs(llConceptContainer, concept_info)

        val url = StringHelper.appendJsonField(concept_info, "concept_pic_address", StringBuilder().append("http://"))
        Glide.with(context).load(url).into(ivCover)
        ivCover.setOnClickListener(LinkClickListener(this, url))
    }
}
