/*
 * Shows guide search results as a list of cards, and switches to a no-data layout when the result
 * array is empty. initViews must run with a non-null view before showGuides, because showGuides
 * touches the lateinit recyclerView and noDataLayout. The first non-empty result creates a
 * GuideAdapter that holds the array. Later results refill that adapter's items in place and
 * trigger a full rebind. Each card is bound from the guide's JSON fields in onBindViewHolder. Each
 * view holder attaches a GuideItemClickListener, which reads back through holder.adapter to find
 * the tapped guide.
 */
package app.comment.list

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

/*======================================================================
* [Class Name] GuideSearchFragment
* [Description] 导览搜索结果Fragment。
* [Comment]  展示搜索匹配的导览卡片，点击跳转导览详情。
======================================================================*/
class GuideSearchFragment : BaseFragment() {

    private var viewCache: HashMap<Int, View>? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var noDataLayout: LinearLayout
    private var adapter: GuideSearchFragment.GuideAdapter? = null

    /**
     * Shows the guide search results.
     */
    fun showGuides(array: JSONArray) {
        // An empty array only toggles visibility: the adapter keeps its previous items, but the
        // list is hidden behind the no-data layout.
        if (array.size <= 0) {
            recyclerView.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
            // Refilling the existing items rather than creating a new adapter keeps the
            // RecyclerView's adapter unchanged. notifyDataSetChanged then rebinds every visible
            // row from the new contents.
            if (adapter != null) {
                adapter!!.items.clear()
                adapter!!.items.addAll(array)
                adapter!!.notifyDataSetChanged()
            } else {
                // The new adapter stores the passed array itself as items, so later clear and
                // addAll calls modify that same array.
                adapter = GuideAdapter(this, array)
                recyclerView.adapter = adapter
            }
        }
    }

    override fun getLayoutId(): Int =
        com.veldevel.xiaozhi.R.layout.fragment_search_1

    override fun initViews(view: View?, bundle: Bundle?) {
        // With a null view the lateinit fields stay uninitialized, and a later showGuides call
        // would throw.
        if (view != null) {
            recyclerView = view.findViewById(R.id.recycleView)
            noDataLayout = view.findViewById(R.id.llNoData)
            recyclerView.layoutManager = LinearLayoutManager(view.context)
        }
    }

    override fun lazyLoad(isVisibleToUser: Boolean) {
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * RecyclerView adapter for guide cards.
     */
    inner class GuideAdapter(val fragment: GuideSearchFragment, var items: JSONArray) : RecyclerView.Adapter<GuideSearchFragment.GuideAdapter.GuideViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideSearchFragment.GuideAdapter.GuideViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.veldevel.xiaozhi.R.layout.item_search_card, parent, false)
            return GuideViewHolder(this, view)
        }

        override fun onBindViewHolder(holder: GuideSearchFragment.GuideAdapter.GuideViewHolder, position: Int) {
            val guide = items.getJSONObject(position)
            holder.titleView.text = guide.getString("guide_name")
            val price = guide.getIntValue("guide_price")
            // The concept count is the number of keys in the public_concept_ids object, or 0 when
            // the key is absent. For example, price 0, three keys and unit "U" give "免费获得3U",
            // while price 5 gives "5参点获得3U".
            val conceptCount = if (guide.containsKey("public_concept_ids")) {
                guide.getJSONObject("public_concept_ids")!!.keys.size
            } else {
                0
            }
            val valueUnit = guide.getString("guide_value_unit")
            // A zero or negative price both take the free wording; a missing guide_price reads as
            // 0 through getIntValue.
            if (price <= 0) {
                holder.introView.text = "免费获得" + conceptCount + valueUnit
            } else {
                holder.introView.text = "${price.toString()}参点获得$conceptCount$valueUnit"
            }
            holder.coverView.loadRoundedCorners(
                holder.coverView.context,
                "http://" + guide.getString("guide_avatar_address"),
                12.0f,
                false,
                false,
                true,
                true,
                0
            )
            // The subscribed badge is visible only when purchase_status exists and is true. Every
            // branch sets visibility because recycled holders would otherwise keep an earlier
            // row's state.
            if (guide.containsKey("purchase_status")) {
                if (guide.getBoolean("purchase_status")!!) {
                    holder.subscribedView.visibility = View.VISIBLE
                } else {
                    holder.subscribedView.visibility = View.GONE
                }
            } else {
                holder.subscribedView.visibility = View.GONE
            }
            val labels = guide.getJSONArray("guide_labels")
            // Returning early is safe because labels are bound last. The old label text stays in
            // the view but is hidden.
            if (labels == null || labels.size <= 0) {
                holder.labelsView.visibility = View.GONE
                return
            }
            val sb = StringBuilder()
            val size = labels.size
            // Each label becomes "#" plus the label plus three spaces, so ["a","b"] gives "#a   #b
            // ". Every element must be a String, or the cast throws.
            for (index in 0 until size) {
                sb.append(StringBuilder("#").append(labels[index] as String).append("   ").toString())
            }
            holder.labelsView.text = sb.toString()
            holder.labelsView.visibility = View.VISIBLE
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * ViewHolder for guide card items.
         */
        inner class GuideViewHolder(val adapter: GuideSearchFragment.GuideAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
            val introView: TextView = itemView.findViewById(R.id.tvIntro)
            val titleView: TextView = itemView.findViewById(R.id.tvTitle)
            val coverView: ImageView = itemView.findViewById(R.id.ivCover)
            val subscribedView: TextView = itemView.findViewById(com.veldevel.xiaozhi.R.id.tvSubscribed)
            val labelsView: TextView = itemView.findViewById(R.id.tvLabels)

            init {
                // 收藏数视图，查找后未使用
                itemView.findViewById<TextView>(com.veldevel.xiaozhi.R.id.ivFavCount)
                // The listener is created once per holder, not per bind; it resolves the position
                // only when the card is clicked.
                itemView.setOnClickListener(GuideItemClickListener(this))
            }
        }
    }
}
