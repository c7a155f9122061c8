/*
 * Shows a list of guides in a fragment and switches between a RecyclerView and a no-data panel.
 * showGuides stores the array first and touches views only after initViews has found them, so
 * guides that arrive before the view exists are replayed by initViews. Each row is bound from one
 * JSON object: a title, a price or short intro line, a cover image, a purchased marker, hashtag
 * labels and a list of recommender names. The view cache is emptied when the view is destroyed.
 */
package app.creater.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseFragment
import app.image.loadRoundedCorners
import com.veldevel.xiaozhi.R
import com.alibaba.fastjson.JSONArray

/**
 * 向导： 列表
 */
class GuidesListFragment : BaseFragment() {

    /**
     * Emptied by clearCache when the view is destroyed.
     */
    var viewCache: HashMap<Int, View>? = null
    lateinit var recycleView: RecyclerView
    lateinit var llNoData: LinearLayout

    // The last guides given, kept for a view made after them.
    var guides: JSONArray? = null

    fun showGuides(array: JSONArray) {
        guides = array
        // Before initViews runs, the lateinit views are unset and reading them would throw, so
        // only the stored array is kept.
        if (!this::recycleView.isInitialized) return
        // An empty array hides the list and shows the no-data panel. Each non-empty array gets a
        // new adapter.
        if (array.size <= 0) {
            llNoData.visibility = View.VISIBLE
            recycleView.visibility = View.GONE
        } else {
            llNoData.visibility = View.GONE
            recycleView.visibility = View.VISIBLE
            recycleView.adapter = GuideAdapter(array)
        }
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun getLayoutId(): Int {
        return com.veldevel.xiaozhi.R.layout.fragment_creater_guides_list
    }

    /**
     * If view is null, the lateinit fields stay unset, and showGuides only keeps the guides.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        if (view != null) {
            recycleView = view.findViewById(R.id.recycleView)
            llNoData = view.findViewById(R.id.llNoData)
            recycleView.layoutManager = LinearLayoutManager(view.context)
            // Runs after the views and the layout manager are set, because showGuides needs them.
            guides?.let { showGuides(it) }
        }
    }

    override fun lazyLoad(isVisibleToUser: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views together with the destroyed view hierarchy.
        clearCache()
    }

    /**
     * Adapter over a fixed JSON array. Each position maps to one JSON object in it, so the row
     * count is the array size.
     */
    inner class GuideAdapter constructor(@JvmField val array: JSONArray) :
        RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

        inner class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @JvmField val adapter = this@GuideAdapter
            val coverImage: ImageView
            val titleView: TextView
            val introView: TextView
            val labelsView: TextView
            val subscribedView: TextView
            val recommendView: TextView

            init {
                coverImage = view.findViewById(R.id.ivCover)
                view.findViewById<TextView>(com.veldevel.xiaozhi.R.id.ivFavCount)
                titleView = view.findViewById(R.id.tvTitle)
                introView = view.findViewById(R.id.tvIntro)
                labelsView = view.findViewById(R.id.tvLabels)
                subscribedView = view.findViewById(com.veldevel.xiaozhi.R.id.tvSubscribed)
                recommendView = view.findViewById(com.veldevel.xiaozhi.R.id.tvRec)
                // The listener is attached once per holder when the holder is created, not on each
                // bind.
                view.setOnClickListener(GuideItemClickListener(this, view))
            }
        }

        override fun getItemCount(): Int {
            return array.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            return GuideViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    com.veldevel.xiaozhi.R.layout.item_creater_guides,
                    parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            array.getJSONObject(position).apply {
                holder.titleView.text = getString("guide_name")
                // A guide with a value unit gets a price line. Without one, the short intro text
                // is shown instead.
                if (containsKey("guide_value_unit")) {
                    val guidePrice = getIntValue("guide_price")
                    // Counts the keys of public_concept_ids, or 0 when it is absent. Price 30 with
                    // 3 keys and unit u reads "30参点获得3u". Price 0 uses the other text with the
                    // same count and unit.
                    val publicConceptIdsCount = if (containsKey("public_concept_ids")) {
                        getJSONObject("public_concept_ids").keys.size
                    } else {
                        0
                    }
                    val unit = getString("guide_value_unit")
                    if (guidePrice > 0) {
                        holder.introView.text = "${guidePrice}参点获得${publicConceptIdsCount}" + unit
                    } else {
                        holder.introView.text = "免费获得${publicConceptIdsCount}" + unit
                    }
                } else {
                    holder.introView.text = getString("guide_intro_short")
                }
                val coverUrl = "http://" + getString("guide_avatar_address")
                holder.coverImage.loadRoundedCorners(
                    holder.coverImage.context,
                    coverUrl,
                    12F,
                    false, false, true, true,
                    0
                )
                // Every branch sets visibility explicitly, because a recycled holder keeps what
                // the previous row set. The purchased marker shows only when purchase_status
                // exists and is true.
                if (containsKey("purchase_status")) {
                    val purchased = getBoolean("purchase_status")
                    if (purchased) {
                        holder.subscribedView.visibility = View.VISIBLE
                    } else {
                        holder.subscribedView.visibility = View.GONE
                    }
                } else {
                    holder.subscribedView.visibility = View.GONE
                }
                val guideLabels = getJSONArray("guide_labels")
                // Each label must be a string, or the cast throws. Labels a and b give "#a   #b
                // ", with three spaces after every label.
                if (null != guideLabels && guideLabels.size > 0) {
                    val builder = StringBuilder()
                    for (i in 0 until guideLabels.size) {
                        val labelBuilder = StringBuilder("#").append(guideLabels[i] as String).append("   ")
                        builder.append(labelBuilder.toString())
                    }
                    holder.labelsView.text = builder.toString()
                    holder.labelsView.visibility = View.VISIBLE
                } else {
                    holder.labelsView.visibility = View.GONE
                }
                // Names are joined with a full-width comma, with none after the last: names A and
                // B give "A，B推荐". A missing or empty guide_references hides the view.
                if (containsKey("guide_references")) {
                    val recommends = getJSONArray("guide_references")
                    if (recommends.size > 0) {
                        holder.recommendView.visibility = View.VISIBLE
                        var references = ""
                        for (i in 0 until recommends.size) {
                            val jsonObject = recommends.getJSONObject(i)
                            references += jsonObject.getString("name")
                            if (i != recommends.size - 1) {
                                references += "，"
                            }
                        }
                        holder.recommendView.text = "${references}推荐"
                    } else {
                        holder.recommendView.visibility = View.GONE
                    }
                } else {
                    holder.recommendView.visibility = View.GONE
                }
            }
        }
    }

}
