/*
 * Shows comments from a JSON array as a grouped list in a RecyclerView, or a no-data layout when
 * the array is empty. showComments needs initViews to have run first, because it uses the lateinit
 * views. It passes the array through buildCommentList, which makes a flat list of title rows (type
 * 0) and content rows (type 1). It then either creates a CommentAdapter or refills the existing
 * adapter's list in place. The adapter picks a view holder by each row's type, and each holder
 * passes its clicks to a listener built from itself and its item view.
 */
package app.comment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base2.BaseFragment
import app.keyboard.DateFormatter

import com.veldevel.xiaozhi.R
import com.alibaba.fastjson.JSONArray
import com.veldevel.xiaozhi.model.CommentInfo

class CommentListFragment : BaseFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var noDataLayout: LinearLayout

    var adapter: CommentAdapter? = null
    /**
     * Cleared in onDestroyView; while it is null the safe call makes clearing do nothing.
     */
    var cache: HashMap<*, *>? = null

    override fun getLayoutId(): Int {
        // The layout must contain the recycleView and llNoData ids that initViews looks up.
        return com.veldevel.xiaozhi.R.layout.fragment_search
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // If view is null, both lateinit fields stay unset and a later showComments throws
        // UninitializedPropertyAccessException.
        view?.let {
            recyclerView = it.findViewById(R.id.recycleView)
            noDataLayout = it.findViewById(R.id.llNoData)

            recyclerView.layoutManager = LinearLayoutManager(it.context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    fun showComments(array: JSONArray) {
        // An empty array only hides the list and returns, so an existing adapter keeps its old
        // rows behind the no-data layout.
        if (array.size <= 0) {
            recyclerView.visibility = View.GONE
            noDataLayout.visibility = View.VISIBLE
            return
        } else {
            recyclerView.visibility = View.VISIBLE
            noDataLayout.visibility = View.GONE
        }

        // Later calls keep the same adapter and its list object, and replace the list contents
        // before the full refresh.
        if (adapter == null) {
            adapter = CommentAdapter(buildCommentList(array))
            recyclerView.adapter = adapter
        } else {
            val commentList = buildCommentList(array)
            adapter?.array?.clear()
            adapter?.array?.addAll(commentList)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Groups the comments by concept: each concept gets a title row (type 0)
     * followed by its comments (type 1), the last one flagged.
     */
    fun buildCommentList(array: JSONArray?): MutableList<CommentInfo> {
        val result = mutableListOf<CommentInfo>()
        // A null or empty array gives an empty list rather than an error.
        if (array == null || array.size <= 0) {
            return result
        }
        val conceptMap = HashMap<String, MutableList<CommentInfo>>()

        for (i in 0 until array.size) {
            val obj = array.getJSONObject(i)
            // The id is read from the nested "_id" object's "$id" key; the backslash stops Kotlin
            // from treating $id as a string template.
            val recordId = obj.getJSONObject("_id").getString("\$id")
            val conceptId = obj.getString("concept_id")
            val conceptName = obj.getString("concept_name")
            val createTime = obj.getLong("create_time")
            val messageContent = obj.getString("message_content")
            val guideName = obj.getString("guide_name")

            // The first comment of a concept id starts that concept's list, and later ones are
            // appended to it; concept_id is left unset here and filled in during the second pass.
            if (conceptMap.containsKey(conceptId)) {
                val list = conceptMap[conceptId]!!
                val info = CommentInfo()
                info.record_id = recordId
                info.create_time = createTime
                info.message_content = messageContent
                info.concept_name = conceptName
                info.guide_name = guideName
                info.type = 1

                list.add(info)
                conceptMap[conceptId] = list
            } else {
                val list = mutableListOf<CommentInfo>()
                val info = CommentInfo()
                info.record_id = recordId
                info.create_time = createTime
                info.message_content = messageContent
                info.concept_name = conceptName
                info.guide_name = guideName
                info.type = 1

                list.add(info)
                conceptMap[conceptId] = list
            }
        }

        // HashMap key order is not insertion order, so concept groups can come out in a different
        // order from the array.
        for (keyId in conceptMap.keys) {
            val list = conceptMap[keyId]!!

            // The title row copies its fields from list[0] before sorting, so it takes the
            // concept's first comment in array order.
            val conceptInfo = CommentInfo()
            conceptInfo.type = 0
            conceptInfo.concept_id = keyId
            conceptInfo.record_id = list[0].record_id
            conceptInfo.create_time = list[0].create_time
            conceptInfo.concept_name = list[0].concept_name
            conceptInfo.guide_name = list[0].guide_name
            result.add(conceptInfo)

            if (list.size > 1) {
                list.sortWith(CreateTimeComparator())
            }
            // Each comment is copied into a new row with concept_id set, and only the last one is
            // flagged. For example, concepts with 3 and 1 comments give 6 rows: title, 3 content
            // with the third flagged, then title and 1 flagged content.
            for (i in 0 until list.size) {
                val info = CommentInfo()
                info.type = 1
                info.guide_name = list[i].guide_name
                info.concept_name = list[i].concept_name
                info.record_id = list[i].record_id
                info.create_time = list[i].create_time
                info.concept_id = keyId
                info.message_content = list[i].message_content
                if (i == list.size - 1) {
                    info.isLastedContent = true
                }
                result.add(info)
            }
        }

        return result
    }

    /**
     * Nothing is loaded here; rows arrive only through showComments.
     */
    override fun lazyLoad(firstVisible: Boolean) {

    }

    override fun clearCache() {
        cache?.clear()
    }

    class CommentAdapter(
        var array: MutableList<CommentInfo>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            // Type 0 inflates the title layout, and any other type falls to the content layout.
            if (viewType == 0) {
                val titleView = LayoutInflater.from(parent.context)
                    .inflate(com.veldevel.xiaozhi.R.layout.item_my_comment_title, parent, false)
                return TitleViewHolder(titleView)
            } else {
                val contentView = LayoutInflater.from(parent.context)
                    .inflate(com.veldevel.xiaozhi.R.layout.item_my_comment_content, parent, false)
                return ContentViewHolder(contentView)
            }
        }

        override fun getItemCount(): Int {
            return array.size
        }

        override fun getItemViewType(position: Int): Int {
            return array[position].type
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = array[position]

            // This uses the same type-0 test as onCreateViewHolder, so each cast matches the
            // holder that was created for that type.
            if (array[position].type == 0) {
                val titleViewHolder = holder as TitleViewHolder
                titleViewHolder.tvTitle.text = info.guide_name
                titleViewHolder.tvIntro.text = info.concept_name
            } else {
                val contentViewHolder = holder as ContentViewHolder
                contentViewHolder.tvContent.text = info.message_content

                // create_time is multiplied by 1000 before formatting, so a stored 5 is passed as
                // 5000.
                contentViewHolder.tvTime.text =
                    DateFormatter.format(
                        info.create_time * 1000,
                        DateFormatter.FORMAT_YMDHM_CN_2
                    )

                // Both branches set a background because holders are reused; without the else, a
                // recycled row would keep the bottom shape of a former last row.
                if (info.isLastedContent) {
                    contentViewHolder.contentContainer.setBackgroundResource(com.veldevel.xiaozhi.R.drawable.shape_8_white_bottom)
                } else {
                    contentViewHolder.contentContainer.setBackgroundResource(com.veldevel.xiaozhi.R.drawable.shape_8_white_middle)
                }
            }
        }

        inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Makes the enclosing adapter available as a plain Java field to code that holds this
             * holder.
             */
            @JvmField val adapter = this@CommentAdapter

            val tvTime: TextView = itemView.findViewById(com.veldevel.xiaozhi.R.id.tvTime)
            val tvContent: TextView = itemView.findViewById(com.veldevel.xiaozhi.R.id.tvContent)
            val contentContainer: LinearLayout = itemView.findViewById(com.veldevel.xiaozhi.R.id.llContent)

            init {
                // Each click builds a new CommentItemClickListener from this holder and its item
                // view.
                itemView.setOnClickListener {
                    CommentItemClickListener(this, itemView).onClick(it)
                }
            }
        }

        inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @JvmField val adapter = this@CommentAdapter

            val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
            val tvIntro: TextView = itemView.findViewById(R.id.tvIntro)

            init {
                itemView.setOnClickListener {
                    CommentTitleClickListener(this, itemView).onClick(it)
                }
            }
        }
    }
}
