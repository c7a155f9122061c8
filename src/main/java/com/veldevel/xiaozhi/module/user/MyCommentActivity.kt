/*
 * Lists comments returned by findMyConceptMessages in a pull-to-refresh, load-more RecyclerView,
 * grouped under one title row per concept. Each onResume reloads page 0 with the current time in
 * milliseconds as the query value. requestComments subscribes a MyCommentListCallback that carries
 * the page number. parseComments flattens the JSON into title and content rows and records
 * lastCreateTime. showComments then either replaces the list (page 0), appends to it (later
 * pages), or shows the empty placeholder. The companion wrappers and the listener classes, which
 * are handed this activity, give outside code a way into these steps.
 */
package com.veldevel.xiaozhi.module.user

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ApiService
import app.http.ObserveOnTransformer
import app.http.ResponseTransformer
import app.keyboard.DateFormatter
import app.manager.ServiceProvider
import app.user.listeners.CommentDateComparator
import app.user.listeners.CommentLoadMoreListener
import app.user.listeners.CommentRefreshListener
import app.user.listeners.MyCommentItemClick
import app.user.listeners.MyCommentListCallback
import app.user.listeners.MyCommentTitleClick
import app.user.listeners.MyCommentSearchClick
import com.alibaba.fastjson.JSONArray
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.base.BaseActivity
import com.veldevel.xiaozhi.model.CommentInfo
import kotlinx.android.synthetic.main.activity_my_comment.*

class MyCommentActivity : BaseActivity() {
    //评论时间
    var lastCreateTime: Long = -1

    // Stays null until the first non-empty page 0 result, so later pages that arrive before then
    // have no list to join.
    var commentAdapter: CommentAdapter? = null

    // JvmStatic wrappers that only forward to the instance methods, so code holding an activity
    // reference, including Java callers, can call them as static methods.
    companion object {
        @JvmStatic fun getLastCreateTime(activity: MyCommentActivity): Long = activity.lastCreateTime
        @JvmStatic fun requestCommentsOf(activity: MyCommentActivity, time: String, page: Int) = activity.requestComments(time, page)
        @JvmStatic fun reloadCommentsOf(activity: MyCommentActivity) = activity.reloadComments()
        @JvmStatic fun parseCommentsOf(activity: MyCommentActivity, jsonArray: JSONArray?) = activity.parseComments(jsonArray)
        @JvmStatic fun showCommentsOf(activity: MyCommentActivity, commentInfos: MutableList<CommentInfo>?, page: Int) = activity.showComments(commentInfos, page)
    }

    // A plain findViewById lookup; nothing is stored here.
    fun findCached(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_comment)
        titleBar.setTitle("我的评论")
        titleBar.setTitleColor(Color.parseColor("#333333"))
        titleBar.showLeftArrow()

        // The search icon replaces the title bar's right view, and the click listener is attached
        // only after it has been assigned.
        val rightView = ImageView(this)
        rightView.setImageResource(R.mipmap.icon_search)
        titleBar.rightView = rightView
        titleBar.rightView.setOnClickListener(MyCommentSearchClick(this))

        tvNoData.text = "你还没有评论内容哦~"
        recycleView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Refresh and load-more are both enabled, and each is handed its own listener built from
        // this activity.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setFooterHeight(30.0f)
        refreshLayout.setOnLoadMoreListener(CommentLoadMoreListener(this))
        refreshLayout.setOnRefreshListener(CommentRefreshListener(this))
    }

    override fun onResume() {
        super.onResume()
        reloadComments()
    }

    fun reloadComments() {
        requestComments("${System.currentTimeMillis()}", 0)
    }

    // The page number is passed into the callback's constructor, so the result can be handled as a
    // first page or as an appended page.
    fun requestComments(time: String, page: Int) {
        val callback = MyCommentListCallback(this, page, this, false, true)
        ServiceProvider.getAltService(ApiService::class.java)
                .findMyConceptMessages(time)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(callback)
    }

    // On page 0 the adapter's list is replaced; on later pages new rows are appended to it. An
    // empty or null list on page 0 shows llNoData, but on later pages the rows already shown stay
    // visible.
    fun showComments(commentInfos: MutableList<CommentInfo>?, page: Int) {
        if (commentInfos != null && commentInfos.size > 0) {
            recycleView.visibility = View.VISIBLE
            llNoData.visibility = View.GONE

            if (page == 0) {
                refreshLayout.resetNoMoreData()
                refreshLayout?.finishRefresh()
                // The first adapter wraps commentInfos itself, so on later reloads this same list
                // object is cleared and refilled in place.
                if (commentAdapter == null) {
                    commentAdapter = CommentAdapter(commentInfos)
                    recycleView.adapter = commentAdapter
                } else {
                    commentAdapter!!.items.clear()
                    commentAdapter!!.items.addAll(commentInfos)
                    commentAdapter!!.notifyDataSetChanged()
                }
            } else {
                refreshLayout?.finishLoadMore()
                // If no adapter exists yet, the rows for this page are not shown.
                if (commentAdapter != null) {
                    commentAdapter!!.items.addAll(commentInfos)
                    commentAdapter!!.notifyDataSetChanged()
                }
            }
        } else {
            // resetNoMoreData runs before finishLoadMoreWithNoMoreData, so every empty result
            // leaves the footer in the no-more-data state. That holds even on page 0.
            refreshLayout.resetNoMoreData()
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
            refreshLayout?.finishLoadMoreWithNoMoreData()
            if (page == 0) {
                recycleView.visibility = View.GONE
                llNoData.visibility = View.VISIBLE
            }
        }
    }

    // Builds one type 0 title row per concept_id, followed by that concept's type 1 rows. Concepts
    // appear in the order their first entries arrive, because LinkedHashMap keeps insertion order.
    // For example, input [a1, b1, a2] becomes [title a, a-rows sorted, title b, b1]. A null or
    // empty array returns an empty list and leaves lastCreateTime unchanged.
    fun parseComments(jsonArray: JSONArray?): MutableList<CommentInfo> {
        val commentInfos = mutableListOf<CommentInfo>()
        if (jsonArray != null && jsonArray.size > 0) {
            val typeMaps = LinkedHashMap<String, MutableList<CommentInfo>>()
            //遍历原数组
            for (index in 0 until jsonArray.size) {
                val jsonObject = jsonArray.getJSONObject(index)

                // The record id is read from the "$id" field nested inside "_id".
                val recordId = jsonObject.getJSONObject("_id").getString("\$id")
                val conceptId = jsonObject.getString("concept_id")
                val conceptName = jsonObject.getString("concept_name")
                val createTime = jsonObject.getLong("create_time")
                val messageContent = jsonObject.getString("message_content")

                val guideName = jsonObject.getString("guide_name")

                // Comments are grouped by concept_id, so entries sharing a concept end up under
                // one title row however far apart they arrive. Groups are later emitted in the
                // order their first entries arrive.
                if (typeMaps.containsKey(conceptId)) {
                    val subCommentInfos = typeMaps.get(conceptId)!!
                    val subComment = CommentInfo()
                    subComment.record_id = recordId
                    subComment.create_time = createTime
                    subComment.message_content = messageContent
                    subComment.concept_name = conceptName
                    subComment.guide_name = guideName
                    subComment.type = 1
                    subCommentInfos.add(subComment)
                    typeMaps[conceptId] = subCommentInfos
                } else {
                    val subComments = mutableListOf<CommentInfo>()
                    val subComment = CommentInfo()
                    subComment.record_id = recordId
                    subComment.create_time = createTime
                    subComment.message_content = messageContent
                    subComment.concept_name = conceptName
                    subComment.guide_name = guideName
                    subComment.type = 1
                    subComments.add(subComment)
                    typeMaps[conceptId] = subComments
                }

            }
            // one title row per concept, followed by its sorted comment rows
            typeMaps.keys.forEach(action = {
                val subCommentInfos = typeMaps[it] as MutableList<CommentInfo>

                val commentInfo = CommentInfo()
                commentInfo.type = 0
                commentInfo.concept_id = it
                commentInfo.record_id = subCommentInfos[0].record_id
                commentInfo.create_time = subCommentInfos[0].create_time
                commentInfo.concept_name = subCommentInfos[0].concept_name
                commentInfo.guide_name = subCommentInfos[0].guide_name
                commentInfos.add(commentInfo)

                if (subCommentInfos.size > 1)
                    subCommentInfos.sortWith(CommentDateComparator())
                for (index in 0 until subCommentInfos.size) {
                    // Each row is copied into a fresh CommentInfo that also carries concept_id,
                    // which the first-pass entries do not have.
                    val commentItem = CommentInfo()
                    commentItem.type = 1
                    commentItem.guide_name = subCommentInfos[index].guide_name
                    commentItem.concept_name = subCommentInfos[index].concept_name
                    commentItem.record_id = subCommentInfos[index].record_id
                    commentItem.create_time = subCommentInfos[index].create_time
                    commentItem.concept_id = it
                    commentItem.message_content = subCommentInfos[index].message_content
                    // Only the final row of each concept gets isLastedContent, which the adapter
                    // uses to pick the bottom-rounded background.
                    if (index == subCommentInfos.size - 1) {
                        commentItem.isLastedContent = true
                    }
                    commentInfos.add(commentItem)
                }
            })
            if (jsonArray.size > 0) {
                // lastCreateTime comes from the last element of the raw JSON array, not from the
                // reordered rows. getLastCreateTime exposes this value.
                val jsonObject = jsonArray.getJSONObject(jsonArray.size - 1)
                lastCreateTime = jsonObject.getLong("create_time")
            }
            return commentInfos
        }
        return commentInfos
    }


    // The view type is CommentInfo.type. Type 0 uses the title layout, and any other value uses
    // the content layout. This is why the casts in onBindViewHolder match the holders created
    // here.
    inner class CommentAdapter(array: MutableList<CommentInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField var items: MutableList<CommentInfo> = array

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 0) {
                // The title row shows guide_name in tvTitle and concept_name in tvIntro.
                return TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_comment_title, parent, false))
            } else {
                return ContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_comment_content, parent, false))
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].type
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = items[position]
            if (items[position].type == 0) {
                val titleViewHolder = holder as TitleViewHolder
                titleViewHolder.titleView.text = data.guide_name
                titleViewHolder.introView.text = data.concept_name
            } else {
                val contentViewHolder = holder as ContentViewHolder
                contentViewHolder.contentView.text = data.message_content
                // create_time is multiplied by 1000 before formatting, so it is read as seconds. A
                // value of 1000 becomes 1,000,000 ms.
                contentViewHolder.timeView.text = DateFormatter.formatDate(data.create_time * 1000, DateFormatter.FORMAT_YMDHM_CN_2)

                // Content rows use the middle background, except the last one of each concept,
                // which closes the group with the bottom shape.
                if (data.isLastedContent) {
                    contentViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_8_white_bottom)
                } else {
                    contentViewHolder.contentLayout.setBackgroundResource(R.drawable.shape_8_white_middle)
                }
            }
        }

        inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Exposes the owning adapter as a Java field, for code such as the click listener,
             * which receives this holder.
             */
            @JvmField val adapter = this@CommentAdapter
            val titleView = view.findViewById<TextView>(R.id.tvTitle)
            val introView = view.findViewById<TextView>(R.id.tvIntro)

            init {
                view.setOnClickListener(MyCommentTitleClick(this, view))
            }
        }

        inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @JvmField val adapter = this@CommentAdapter
            val timeView = view.findViewById<TextView>(R.id.tvTime)
            val contentView = view.findViewById<TextView>(R.id.tvContent)
            val contentLayout = view.findViewById<LinearLayout>(R.id.llContent)

            init {
                // The listener is attached once, when the holder is created, and gets both the
                // holder and its view.
                view.setOnClickListener(MyCommentItemClick(this, view))
            }
        }
    }
}
