/*
 * Shows subscribed records as full-width pages in a horizontally paging list, opened with a list
 * of records, the id to focus and a source code. handleIntent resets the paging state, jumps to
 * the matching record and requests its detail. The detail is then bound into that page's view by
 * bindItemDetail, not by the adapter. loadMore fetches the next batch from the endpoint picked by
 * the source, keyed on the day_time of the last loaded record, and loadState stops a second load
 * starting while one is marked as loading. The companion's static accessors expose this state to
 * handler and callback objects that receive the activity.
 */
package com.veldevel.xiaozhi.module.subscribe

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.ApiService
import app.http.ObserveOnTransformer
import app.http.ResponseTransformer
import app.shared.core.image.load
import app.manager.ServiceProvider
import app.subscribe.detail.DetailActionHandler
import app.subscribe.detail.DetailCallback
import app.subscribe.detail.LoadMoreCallback
import app.subscribe.detail.LikeLoadMoreCallback
import app.subscribe.detail.QrCodeCallback
import app.subscribe.detail.ScrollHandler
import app.subscribe.detail.ShareActionHandler
import app.subscribe.detail.SubscribeDetailCallback
import app.keyboard.DateFormatter

import com.alibaba.fastjson.JSONObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.base.BaseActivity
import com.veldevel.xiaozhi.model.SubscribeInfo
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView
import com.veldevel.xiaozhi.widget.ViewPagerLayoutManager

import kotlinx.android.synthetic.main.activity_subscribe_detail.*

import kotlin.jvm.internal.Ref

import unnamed.DialogButtonClickListener
import unnamed.SubscribeDetailClickListener

class SubscribeDetailActivity : BaseActivity() {

    /**
     * Replaced wholesale on each intent. The adapter holds this same instance, so adapter
     * positions and indexes here refer to the same records.
     */
    internal lateinit var subscribeList : ArrayList<SubscribeInfo>
    /**
     * Index of the page being shown. handleIntent sets it to the record whose record_id matches
     * the intent's id, and it stays 0 when none matches.
     */
    internal var currentPosition = 0
    internal lateinit var adapter : SubscribeAdapter
    internal var scrollOffset = 0
    /**
     * Stays 0 here, so the first record counts as today's for updateTodayVisibility.
     */
    internal var todayPosition = 0

    private var toast : Toast?= null
    private var lastToastTime : Long = 0
    internal lateinit var wxApi : IWXAPI

    internal var from = FROM_DEFAULT
    internal var loadState = -1  //-1 : default , 0 : loading, 2: load all
    /**
     * day_time of the last record in subscribeList, sent as the paging key by loadMore. When it is
     * empty, "-1" is sent instead.
     */
    private var dayTime = ""

    companion object{
        val FROM_DEFAULT = 0
        val FROM_FAV = 1
        val FROM_STAR = 2
        val FROM_SEARCH = 3
        val FROM_GUIDE = 4

        /**
         * The list goes into the intent as a Serializable extra, and handleIntent casts it back to
         * ArrayList<SubscribeInfo>.
         */
        fun start(context: Context, id : String, day_time : String, subscribeList : ArrayList<SubscribeInfo>, from : Int){
            val intent = Intent(context, SubscribeDetailActivity::class.java).apply {
                putExtra("id",id)
                putExtra("day_time",day_time)
                putExtra("subscribe_list",subscribeList)
                putExtra("from",from)
            }
            context.startActivity(intent)
        }

        /**
         * Static pass-throughs that let objects holding an activity reference read or change its
         * internal fields and call its internal methods.
         */
        @JvmStatic fun bindItemDetail(a: SubscribeDetailActivity, position: Int, data: JSONObject) = a.bindItemDetail(position, data)
        @JvmStatic fun getScrollOffset(a: SubscribeDetailActivity) = a.scrollOffset
        @JvmStatic fun setScrollOffset(a: SubscribeDetailActivity, offset: Int) { a.scrollOffset = offset }
        @JvmStatic fun getCurrentPosition(a: SubscribeDetailActivity) = a.currentPosition
        @JvmStatic fun setCurrentPosition(a: SubscribeDetailActivity, position: Int) { a.currentPosition = position }
        @JvmStatic fun showToastFromActivity(a: SubscribeDetailActivity, msg: String) = a.showToast(msg)
        @JvmStatic fun getSubscribeList(a: SubscribeDetailActivity) = a.subscribeList
        @JvmStatic fun loadMoreFromActivity(a: SubscribeDetailActivity) = a.loadMore()
        @JvmStatic fun getAdapter(a: SubscribeDetailActivity) = a.adapter
        @JvmStatic fun updateLastCreateTime(a: SubscribeDetailActivity) = a.updateLastCreateTime()
        @JvmStatic fun setLoadState(a: SubscribeDetailActivity, state: Int) { a.loadState = state }
        @JvmStatic fun getWxApi(a: SubscribeDetailActivity) = a.wxApi
        @JvmStatic fun getFrom(a: SubscribeDetailActivity) = a.from
        @JvmStatic fun getTodayPosition(a: SubscribeDetailActivity) = a.todayPosition
        @JvmStatic fun updateTodayVisibility(a: SubscribeDetailActivity, position: Int) = a.updateTodayVisibility(position)
        @JvmStatic fun loadSubscribeDetail(a: SubscribeDetailActivity, position: Int) = a.loadSubscribeDetail(position)
    }

    fun findCachedView(id: Int): View = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_detail)

        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false)

        // Horizontal paging. Page-change events go to DetailActionHandler and scroll events to
        // ScrollHandler, both constructed with this activity.
        val layoutManager = ViewPagerLayoutManager(this, LinearLayoutManager.HORIZONTAL)
        layoutManager.setOnViewPagerListener(DetailActionHandler(this))
        recycleView.layoutManager = layoutManager
        recycleView.addOnScrollListener(ScrollHandler(this))

        // The integer tells the shared click listener which view was tapped: 0 for back, 1 for the
        // today label.
        llBack.setOnClickListener(
            SubscribeDetailClickListener(
                0,
                this
            )
        )
        tvToday.setOnClickListener(
            SubscribeDetailClickListener(
                1,
                this
            )
        )

        val intent = intent
        // Runs before the download-page request, so the list and adapter are in place when the
        // activity starts.
        handleIntent(intent)
        getAppDownloadPageURL()
    }

    override fun onDestroy() {
        // Cancels a toast still on screen so it does not outlive the activity.
        toast?.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent rebuilds the whole screen from its extras, dropping the earlier list and
        // positions.
        intent?.let { handleIntent(intent) }
    }

    val subscribeBottomView : View get() = llSubscribeBottom

    /**
     * Reads 0 until the title bar has been laid out.
     */
    val titlebarHeight : Int get() = llTitlebar.height

    internal fun handleIntent(intent: Intent){
        // All paging state is reset first so nothing from a previous intent carries over into the
        // new list.
        loadState = -1
        dayTime = ""
        todayPosition = 0
        currentPosition = 0
        scrollOffset = 0
        subscribeList = intent.getSerializableExtra("subscribe_list") as ArrayList<SubscribeInfo>
        from = intent.getIntExtra("from", FROM_DEFAULT)
        val recordId = intent.getStringExtra("id")
        // Linear scan for the first match. For example, if the id equals the record_id at index 3,
        // the page opens at 3 and that record's detail is requested.
        for(i in 0 until subscribeList.size){
            if(recordId.equals(subscribeList[i].record_id)){
                currentPosition = i
                break
            }
        }

        updateTodayVisibility(currentPosition)
        // updateLastCreateTime reads the last element, so the incoming list must not be empty or this
        // throws before the adapter is set.
        updateLastCreateTime()
        adapter = SubscribeAdapter(subscribeList)
        recycleView.adapter = adapter
        recycleView.scrollToPosition(currentPosition)
        loadSubscribeDetail(currentPosition)
    }

    /**
     * Outside the guide source, the label hides only on today's page. With todayPosition 0,
     * position 0 gives GONE and position 2 gives VISIBLE. The guide source always shows it with
     * fixed text.
     */
    internal fun updateTodayVisibility(position : Int){
        if(from == FROM_GUIDE){
            tvToday.visibility = View.VISIBLE
            tvToday.text = "正在查看本系列已订阅内容"
        }else{
            if(position == todayPosition){
                tvToday.visibility = View.GONE
            }else{
                tvToday.visibility = View.VISIBLE
            }
        }
    }

    internal fun loadSubscribeDetail(position: Int){
        // The request uses this record's own record_id and day_time. The position is passed to
        // DetailCallback together with the activity.
        val info = subscribeList[position]
        val recordId = info.record_id
        val dayTime = info.day_time
        ServiceProvider.getAltService(ApiService::class.java).getConceptRecord(recordId,dayTime)
            .compose(ObserveOnTransformer).compose(ResponseTransformer).subscribe(DetailCallback(this,position,this,false,true))
    }

    @Synchronized
    fun loadMore(){
        // Search results never page.
        if(from == FROM_SEARCH) return
        if(loadState == 0) return
        if(loadState == 2){
            showToast("暂无更多数据了！")
            return
        }

        // Marked as loading before the source is checked, so later calls return early until
        // loadState is changed through setLoadState.
        loadState = 0
        // The key is wrapped in a Ref so SubscribeDetailCallback receives the holder itself, not
        // just the string.
        val time = Ref.ObjectRef<String>()
        time.element = "-1"
        if(!TextUtils.isEmpty(dayTime)) time.element = dayTime
        if(from == FROM_GUIDE){
            showToast("暂无更多数据了！")
        }else{
            // Each source reads its own list endpoint, and each endpoint has its own callback
            // type.
            if(from == FROM_FAV){
                ServiceProvider.getAltService(ApiService::class.java).getMyArchiveRecords("${time.element}")
                    .compose(ObserveOnTransformer).compose(ResponseTransformer).subscribe(LoadMoreCallback(this,this,true,true))
            }else if(from == FROM_STAR){
                ServiceProvider.getAltService(ApiService::class.java).getMyLikeRecords("${time.element}")
                    .compose(ObserveOnTransformer).compose(ResponseTransformer).subscribe(LikeLoadMoreCallback(this,this,true,true))
            }else{
                ServiceProvider.getAltService(ApiService::class.java).getMyConceptList("${time.element}")
                    .compose(ObserveOnTransformer).compose(ResponseTransformer).subscribe(SubscribeDetailCallback(this,time,this,false,true))
            }
        }
    }

    // shows at most one toast every 7 seconds
    internal fun showToast(msg : String){
        // lastToastTime starts at 0, so the first call takes the other branch. There, now minus 0
        // exceeds 7000, so it shows. A call 5000 ms after a shown toast is dropped; one 7001 ms
        // after is shown.
        if(lastToastTime < 0){
            lastToastTime = System.currentTimeMillis()
            // The toast is kept in a field so onDestroy can cancel it.
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast?.show()
        }else{
            val now = System.currentTimeMillis()
            if(now - lastToastTime > 7000){
                lastToastTime = now
                toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
                toast?.show()
            }
        }
    }

    internal fun updateLastCreateTime(){
        // Uses the last element because loadMore asks for records after the oldest loaded
        // day_time.
        val lastInfo = subscribeList[subscribeList.size-1]
        dayTime = lastInfo.day_time
    }

    internal fun bindItemDetail(position: Int, data : JSONObject){
        var holder = recycleView.findViewHolderForAdapterPosition(position)
        // If no holder is laid out for the position yet, binding is tried once more after the next
        // layout; if there is still none, neither the date nor the view is updated.
        if(holder == null) {
            recycleView.post { recycleView.findViewHolderForAdapterPosition(position)?.let { bindItemDetail(position, data) } }
            return
        }
        holder?.let {
            val info = subscribeList[position]
            val createTime = data.getString("publish_time")
            // publish_time is read as seconds and scaled to milliseconds, so "12" becomes 12000. A
            // missing or non-numeric value throws here.
            val date = DateFormatter.formatTime(createTime.toLong()*1000,DateFormatter.FORMAT_YMD_CN)
            // The date label is shared by the activity, so whichever page binds last sets it.
            tvDate.text = date
            (it as SubscribeAdapter.SubscribeViewHolder).subscribeView.bind(info.record_id,data)
        }
    }

    private fun getAppDownloadPageURL(){
        ServiceProvider.getAltService(ApiService::class.java).getAppDownloadPageURL()
            .compose(ObserveOnTransformer).compose(ResponseTransformer).subscribe(QrCodeCallback(this,this,false,true))
    }

    /**
     * Builds a bottom share sheet whose four actions all go through one ShareActionHandler made
     * for this record, image and QR bitmap.
     */
    fun showShareDialog(record_id: String, imagePath: String, qrCode : Bitmap?){
        val handler = ShareActionHandler(this,record_id,imagePath,qrCode)
        val dialog = Dialog(this, R.style.XiaozhiDialog)
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_share_bottom,null)

        val ivUrl = contentView.findViewById<ImageView>(R.id.ivShareView)
        load(ivUrl,this,imagePath)

        // Indices 0 to 3 tell DialogButtonClickListener which action was tapped. Each listener
        // also gets the dialog, so it can act on it.
        contentView.findViewById<LinearLayout>(R.id.llFriends).setOnClickListener(
            DialogButtonClickListener(
                0,
                dialog,
                handler
            )
        )
        contentView.findViewById<LinearLayout>(R.id.llPengoyuquan).setOnClickListener(
            DialogButtonClickListener(
                1,
                dialog,
                handler
            )
        )
        contentView.findViewById<LinearLayout>(R.id.llLocal).setOnClickListener(
            DialogButtonClickListener(
                2,
                dialog,
                handler
            )
        )
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(
            DialogButtonClickListener(
                3,
                dialog,
                handler
            )
        )

        dialog.setContentView(contentView)
        val dialogWindow = dialog.window
        // A transparent background, screen-wide width and bottom gravity make the dialog sit along
        // the bottom edge across the full width.
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        val m = dialogWindow.windowManager
        val d = m.defaultDisplay
        val p = dialogWindow.attributes
        p.width = d.width * 1
        p.gravity = Gravity.BOTTOM
        dialogWindow.attributes = p
        dialog.show()
    }

    inner class SubscribeAdapter(var subscribeList : ArrayList<SubscribeInfo>) : RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder>(){

        /**
         * Page count follows the shared list, so records added to it appear once the adapter is
         * notified.
         */
        override fun getItemCount() = subscribeList.size

        /**
         * Pages are left blank here. Their content arrives later through bindItemDetail on the
         * holder found for that position.
         */
        override fun onBindViewHolder(holder: SubscribeViewHolder, position: Int) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeViewHolder {
            return SubscribeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscribe_detail, parent, false))
        }

        inner class SubscribeViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
            /**
             * Looked up once per holder and reused each time bindItemDetail fills this page.
             */
            val subscribeView: SubscribeDetailView = itemView.findViewById(R.id.subscribeView)
        }
    }


}
