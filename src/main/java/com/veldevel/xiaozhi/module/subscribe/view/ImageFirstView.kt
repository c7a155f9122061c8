/*
 * Shows a concept card with a title, an optional IP-image button, a column of paragraph texts and
 * an image fetched with Glide. init inflates the layout and sets containerHeight from the display
 * height, which setImageContainerHeight can later recompute. bindConceptInfo fills each part from
 * a fastjson object and then starts the bitmap load, whose result goes to BitmapLoadListener. The
 * view's context must be an Activity, because both height calculations cast it. Static companion
 * getters give Java callers the height and the image views.
 */
package com.veldevel.xiaozhi.module.subscribe.view

import common.util.ToastUtils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import app.subscribe.detail.view.BitmapLoadListener
import app.subscribe.detail.view.ImageFirstClickListener
import app.util.text.StringHelper

import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.R

class ImageFirstView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel height left for the image area, found by subtracting an offset from the display
     * height.
     */
    var containerHeight: Int
    lateinit var ivCover: View
    lateinit var ivImageFirstView1: ImageView
    lateinit var ivImageFirstView: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvPicIpKey:TextView
    lateinit var llConceptContainer: LinearLayout

    companion object {
        @JvmStatic fun getContainerHeight(v: ImageFirstView) = v.containerHeight
        @JvmStatic fun getPrimaryImage(v: ImageFirstView) = v.ivImageFirstView
        @JvmStatic fun getSecondaryImage(v: ImageFirstView) = v.ivImageFirstView1
        @JvmStatic fun getCover(v: ImageFirstView) = v.ivCover
    }


    /**
     * Inflates into this view, then sets containerHeight to the display height minus the dp2px
     * result for 200, truncated to Int; a 1920 px display with dp2px returning 600 gives 1320.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_subscribe_detail_image_first, this, true)
        ivCover = findViewById(R.id.ivCover)
        ivImageFirstView1 = findViewById(R.id.ivImageFirstView1)
        ivImageFirstView = findViewById(R.id.ivImageFirstView)
        tvTitle = findViewById(R.id.tvTitle)
        tvPicIpKey = findViewById(R.id.tvPicIpKey)
        llConceptContainer = findViewById(R.id.llConceptContainer)

//      根据屏幕高度计算容器高度
        containerHeight = ((context as Activity).windowManager.defaultDisplay.height - ToastUtils.dp2px(context, 200f)).toInt()

    }

    /**
     * A non-positive h is ignored; otherwise h is subtracted from the display height as given,
     * with no dp conversion, so h = 500 on a 1920 px display gives 1420.
     */
    fun setImageContainerHeight(h: Int) {

        if (h > 0) {
            containerHeight = (context as Activity).windowManager.defaultDisplay.height - h
        }
    }

    /**
     * Needs concept_info holding concept_name and concept_paragraphs; if concept_info is missing,
     * the first use of it throws.
     */
    fun bindConceptInfo(json: JSONObject) {
        val concept_info = json.getJSONObject("concept_info")
        this.tvTitle.text = concept_info.getString("concept_name")


        if (concept_info.containsKey("pic_IP_info")){
//            如果包含IP图信息 就展示IP图按钮
            tvPicIpKey.visibility = VISIBLE
            val info = concept_info.getJSONObject("pic_IP_info")
            // Only the first key of pic_IP_info is used: it becomes the button label, and its
            // value becomes the URL passed to ImageFirstClickListener. An empty object leaves the
            // button visible with its previous text and listener.
            info.keys.firstOrNull()?.let{
                tvPicIpKey.text = it
                val url = info.getString(it)
//                点击事件
                tvPicIpKey.setOnClickListener(ImageFirstClickListener(url, this,info))
            }

        }else{
            //如果没有包含IP图信息 就隐藏IP图按钮
            tvPicIpKey.setOnClickListener(null)
            tvPicIpKey.visibility = View.GONE

        }


        val array = json.getJSONObject("concept_info").getJSONArray("concept_paragraphs")
        // Old paragraph views are cleared first, so binding again replaces the paragraphs instead
        // of appending to them.
        llConceptContainer.removeAllViews()
        var i = 0
        val length = array.size
        while (i < length) {
            val valueView = TextView(context)
            valueView.setTextColor(Color.parseColor("#ffffff"))
            valueView.setTextSize(14f)
            valueView.setLineSpacing(15f, 1f)
            valueView.text = "　　" + array[i].toString()
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only rows after the first get a 6 dp top margin, so three paragraphs get margins of
            // 0, 6 dp and 6 dp.
            if (i != 0) params.topMargin = ToastUtils.dp2px(context, 6f).toInt()
            llConceptContainer.addView(valueView, params)
            ++i
        }

        this.ivImageFirstView1.visibility = VISIBLE
        this.ivCover.visibility = VISIBLE
        this.ivImageFirstView.visibility = VISIBLE
        val url = StringHelper.appendJsonField(concept_info, "concept_pic_address", StringBuilder().append("http://"))
        Glide.with(context).asBitmap().load(url).listener(BitmapLoadListener(this, url)).submit()
    }
}
