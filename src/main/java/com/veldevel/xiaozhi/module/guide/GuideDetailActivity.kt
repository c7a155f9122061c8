/*
 * Shows the detail screen for one guide, identified by the "guide_id" extra: a header bound from
 * the guide's JSON and a two-page pager holding a detail fragment and a latest-concepts fragment.
 * Each server call goes from ApiService through ObserveOnTransformer and ResponseTransformer into
 * an observer class from app.guide that is handed this activity. Subscribing and gifting take
 * several steps: a dialog's listener leads to a confirmation dialog, whose listener leads to
 * subscribeGuide or giveGuide. setViewData stores guideData, which showGiveCardDialog reads later,
 * so gifting does nothing until the guide detail has been bound at least once.
 */
package com.veldevel.xiaozhi.module.guide

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ApiService
import app.http.ObserveOnTransformer
import app.http.ResponseTransformer
import app.main.core.image.loadImage
import app.keyboard.CallbackAndDismissClick
import app.keyboard.GiveCardConfirmCancelClick
import app.keyboard.GiveCardDialogCloseClick
import app.keyboard.DialogUtils
import app.keyboard.GuideWordsSubmitClick
import app.manager.ServiceProvider
import app.manager.XiaozhiDataManager as UserDataManager
import app.guide.BitmapActionCallback
import app.guide.DialogCancelListener
import app.guide.DialogDismissListener
import app.guide.GuideBuyObserver
import app.guide.GuideCreaterClickListener
import app.guide.GuideCreaterInfoObserver
import app.guide.GuideDetailCallback
import app.guide.GuideDetailChoiceListener
import app.guide.GuideGiveClickListener
import app.guide.GuideDetailObserver
import app.guide.GuideDetailOptionListener
import app.guide.GuideGiftCodeObserver
import app.guide.GuideGiftQrObserver
import app.guide.GuideImageSaveObserver
import app.guide.GuideListObserver
import app.guide.GuideProductPricesClickListener
import app.guide.GuideRecommendClickListener
import app.guide.GuideShareClickListener
import app.guide.GuideShowGiftAction
import app.guide.GuideSubscribeClickListener
import app.guide.InsufficientPointsDismissListener
import app.guide.ui.list.GuideDetailFragment
import app.guide.ui.list.LatestConceptsFragment
import app.main.core.widget.CommonPopupWindow
import app.widget.GridDividerDecoration as GridItemDecoration
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.tbruyelle.rxpermissions2.RxPermissions
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.base.BaseActivity
import common.util.ToastUtils
import kotlinx.android.synthetic.main.activity_guide_detail.*
import kotlin.jvm.internal.Ref

class GuideDetailActivity : BaseActivity() {
    /**
     * Created in onCreate and returned as the same instance by GuidePagerAdapter for every page
     * that is not page 0; the companion exposes it through getLatestConceptsFragment.
     */
    private lateinit var latestConceptsFragment: LatestConceptsFragment
    /**
     * Created in onCreate before the pager adapter is set; GuidePagerAdapter returns this one
     * instance for page 0, and setViewData forwards each guide JSON to it.
     */
    private lateinit var guideDetailFragment: GuideDetailFragment
    /**
     * Gives both the page count and the tab labels, so adding a page needs a new title here and a
     * matching branch in GuidePagerAdapter.getItem.
     */
    private val tabTitles = arrayOf("套卡详情", "已订阅")
    /**
     * Empty until onCreate reads the extra; every request this activity makes for the guide is
     * keyed by it.
     */
    private var guideId: String = ""
    /**
     * Null until setViewData runs; showGiveCardDialog returns without showing anything while it is
     * null.
     */
    var guideData: JSONObject? = null
    lateinit var wxApi: IWXAPI
    /**
     * Created on the first showPopupMenu call and reused afterwards, so the same window instance
     * can be toggled open and closed.
     */
    private var popupWindow: CommonPopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_detail)
        titleBar.setTitle("")
        titleBar.setDefaultStyle()

        // Built once per activity instance and exposed to other classes through the companion's
        // getWxApi.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)

        // 初始化RecyclerView
        coCreationRecycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The padding dimension becomes the spacing passed to the divider decoration of the
        // horizontal co-creator list.
        val spaceInPixels = resources.getDimensionPixelSize(R.dimen.co_creation_raw_padding)
        val gridDividerDecoration = GridItemDecoration(0, spaceInPixels, Color.WHITE, false,null)
        coCreationRecycleView.addItemDecoration(gridDividerDecoration)

        // The key matches the one launch() puts in the intent.
        guideId = intent.getStringExtra("guide_id")
        // Both fragments must exist before viewPager.adapter is set below, because the adapter's
        // getItem returns these fields directly.
        guideDetailFragment = GuideDetailFragment()
        latestConceptsFragment = LatestConceptsFragment()
        ivMore.setOnClickListener(GuideShareClickListener(this))
        // Runs once per creation, unlike the guide detail request, which is repeated in onResume.
        getAppDownloadPageURL()

        // 设置ViewPager适配器
        viewPager.offscreenPageLimit = tabTitles.size
        // With two pages and an offscreen limit of two, both fragments stay attached while the
        // user switches tabs.
        viewPager.adapter = GuidePagerAdapter()
        viewPager.currentItem = 0

        // 绑定TabLayout与ViewPager
        for (i in tabTitles.indices) {
            tabLayout.addTab(tabLayout.newTab().setTag(i).setText(tabTitles[i]))
        }
        // setupWithViewPager fills the tabs from the adapter, so the labels shown come from
        // getPageTitle, which reads tabTitles.
        tabLayout.setupWithViewPager(viewPager)

    }

    override fun onResume() {
        super.onResume()
        // Re-fetched on every resume, including the first one right after onCreate, so the header
        // and subscribe button reflect the server state each time the screen comes back.
        ServiceProvider.create(ApiService::class.java).getGuideDetail(guideId)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(GuideDetailObserver(this, this, false, true))
    }

    private fun getAppDownloadPageURL(){
        ServiceProvider.create(ApiService::class.java).getAppDownloadPageURL()
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(GuideGiftQrObserver(this,this,false,false))
    }


    /**
     * Always hands out the two preallocated fragments instead of creating new ones; position 0 is
     * the detail page and any other position is the latest-concepts page.
     */
    private inner class GuidePagerAdapter internal constructor() : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                guideDetailFragment
            } else {
                latestConceptsFragment
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

        override fun getCount(): Int {
            return tabTitles.size
        }
    }

    fun getGuideId():String{
        return guideId
    }

    /**
     * The coin amount is sent as a string, e.g. 30 becomes "30"; GuideBuyObserver handles the
     * response.
     */
    fun subscribeGuide(mYCoins:Int) {
            ServiceProvider.create(ApiService::class.java).subscribeGuide(guideId, "" + mYCoins)
                    .compose(ObserveOnTransformer)
                    .compose(ResponseTransformer)
                    .subscribe(GuideBuyObserver(this, this, false, true))
    }


    /**
     * A price of 0 or less is treated as free: the dialog shows the free text and confirms through
     * GuideDetailOptionListener. Otherwise the price appears in the message, e.g. 30 gives
     * "订阅需要消耗30参点，您确定购买吗？".
     */
    fun showSubscribeConfirmDialog(guidePrice: Int) {
        if (Build.VERSION.SDK_INT < 11) {
            val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            if (guidePrice <= 0) {
                val alertDialog = builder.setTitle("提示")
                        .setMessage("本系列内容免费")
                        .setNegativeButton("取消", DialogCancelListener())
                        .setPositiveButton("安排", GuideDetailOptionListener(this,guidePrice))
                        .create()
                alertDialog.show()
            } else {
                // Unlike the free case, cancel uses DialogDismissListener and confirm goes through
                // GuideDetailChoiceListener, which receives the price.
                val alertDialog = builder.setTitle("提示")
                        .setMessage("订阅需要消耗" + guidePrice + "参点，您确定购买吗？")
                        .setNegativeButton("取消", DialogDismissListener())
                        .setPositiveButton("购买", GuideDetailChoiceListener(this,guidePrice))
                        .create()
                alertDialog.show()
            }
        } else {
            val builder = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            if (guidePrice <= 0) {
                val alertDialog = builder.setTitle("提示")
                        .setMessage("本系列内容免费")
                        .setNegativeButton("取消", DialogCancelListener())
                        .setPositiveButton("安排", GuideDetailOptionListener(this,guidePrice))
                        .create()
                alertDialog.show()
            } else {
                val alertDialog = builder.setTitle("提示")
                        .setMessage("订阅需要消耗" + guidePrice + "参点，您确定购买吗？")
                        .setNegativeButton("取消", DialogDismissListener())
                        .setPositiveButton("购买", GuideDetailChoiceListener(this,guidePrice))
                        .create()
                alertDialog.show()
            }
        }
    }

    /**
     * Requests the guide's list through getGuideList, keyed by guideId, and passes the result to
     * GuideListObserver along with this activity.
     */
    fun loadGuideDetail(){
        ServiceProvider.create(ApiService::class.java).getGuideList(guideId)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(GuideListObserver(this,this,false,false))
    }

    /**
     * The positive button hands this activity to GuideProductPricesClickListener; the negative
     * button only closes the dialog through InsufficientPointsDismissListener.
     */
    fun showInsufficientPointsDialog() {
        if (Build.VERSION.SDK_INT < 11) {
            val alertDialog = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示")
                    .setMessage("参点不足")
                    .setNegativeButton("知道了", InsufficientPointsDismissListener())
                    .setPositiveButton("购买参点", GuideProductPricesClickListener(this))
                    .create()
            alertDialog.show()
        } else {
            val alertDialog = AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示")
                    .setMessage("参点不足")
                    .setNegativeButton("知道了", InsufficientPointsDismissListener())
                    .setPositiveButton("购买参点",GuideProductPricesClickListener(this))
                    .create()
            alertDialog.show()
        }
    }

    /**
     * Captures giftView as it is currently drawn; its content comes from setCardInfoData in
     * setViewData. The bitmap travels to the share dialog inside BitmapActionCallback.
     */
    fun shareGift(){
        val bitmap = ToastUtils.captureView(giftView)
        DialogUtils.showShareDialog(this,BitmapActionCallback(this,bitmap))
    }

    fun saveBitmapToGallery(bitmap: Bitmap, scene:Int) {
        try {
            // Requests both storage permissions; GuideImageSaveObserver receives the grant result
            // together with the bitmap and scene. The catch only covers exceptions thrown while
            // setting up the request, not results delivered later to the observer.
            val rxPermissions = RxPermissions(this)
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(GuideImageSaveObserver<Any>(this, bitmap, scene))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showGiveCardDialog() {
        if (guideData != null) {
            // Reads the name and price from the JSON bound by setViewData.
            val cardName = guideData!!.getString("guide_name")
            val guidePrice = Ref.IntRef()
            // Negative prices are clamped to zero, so -5 shows as 0 and 30 gives "赠送需要支付30参点".
            guidePrice.element = guideData!!.getIntValue("guide_price")
            if (guidePrice.element <= 0) {
                guidePrice.element = 0
            }

            val builder = StringBuilder()
            builder.append(guidePrice.element)
            val priceInfo = builder.toString()

            // The callback receives the IntRef holder itself, not a copy of the int, so it sees
            // the value as clamped above.
            val giveActionClickListener = GuideDetailCallback(this,guidePrice)

            var dialog: Dialog
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_give_card, null)

            dialog = Dialog(this, R.style.XiaozhiDialog)

            val ivClose = view.findViewById<ImageView>(com.veldevel.xiaozhi.R.id.ivClose)
            // The close icon is given the dialog so its listener can dismiss it.
            ivClose.setOnClickListener(GiveCardDialogCloseClick(dialog))

            val tvCardName: TextView = view.findViewById(R.id.tvCardName)
            tvCardName.text = cardName

            val etWords: EditText = view.findViewById(R.id.etWords)

            val tvGivePrice: TextView = view.findViewById(R.id.tvGivePrice)
            tvGivePrice.text = "赠送需要支付${priceInfo}参点"
            // Tapping the price text is the submit action: GuideWordsSubmitClick gets the words
            // field, the callback carrying the price and the dialog.
            tvGivePrice.setOnClickListener(GuideWordsSubmitClick(etWords, giveActionClickListener, dialog))

            dialog.setContentView(view)
            dialog.setCanceledOnTouchOutside(true)

            val window = dialog!!.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val m = window!!.windowManager
            val d = m.defaultDisplay

            val p = window!!.attributes
            // Stretches the dialog to the full display width (multiplying by 1 leaves the width
            // unchanged) and centers it.
            p.width = (d.width * 1).toInt()
            p.gravity = Gravity.CENTER
            window!!.attributes = p

            dialog?.show()
        }
    }

    /**
     * Second confirmation step before gifting. The words and coin amount are passed unchanged to
     * GuideShowGiftAction, which acts on confirm.
     */
    fun giftCard(words:String,mYCoins:Int){
        // The message embeds the coin amount, e.g. 30 gives "赠予此套卡需要支付30参点".
        val friendName = "赠予此套卡需要支付${mYCoins}参点"

        val giftActionClickListener = GuideShowGiftAction(this,words, mYCoins)

        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_purchase_card, null)
        val dialog = Dialog(this, R.style.XiaozhiDialog)

        val tvPrice = dialogView.findViewById<TextView>(R.id.tvPrice)
        tvPrice.text = friendName

        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener(GiveCardConfirmCancelClick(dialog))

        val tvOk = dialogView.findViewById<TextView>(R.id.tvOk)
        // OK runs the gift action and closes the dialog through CallbackAndDismissClick, while
        // cancel only closes it.
        tvOk.setOnClickListener(CallbackAndDismissClick(giftActionClickListener, dialog))

        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val m = window.windowManager
        val d = m.defaultDisplay  //获取屏幕宽、高

        val p = window.attributes  //获取对话框当前的参数值
        // Same full-width, centered layout as the give-card dialog.
        p.width = (d.width * 1)
        p.gravity = Gravity.CENTER
        window.attributes = p // 设置生效

        dialog.show()
    }

    /**
     * Sends guideId, the price as a string and the words; GuideGiftCodeObserver is also given the
     * words.
     */
    fun giveGuide(words: String, price: Int) {
        ServiceProvider.create(ApiService::class.java).giveGuide(guideId, "" + price, words)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(GuideGiftCodeObserver(this, words, this, false, false))
    }


    /**
     * Toggles the popup: a tap while it is hidden shows it above the anchor, and a tap while it is
     * showing dismisses it. The two icon listeners are replaced on every call so they carry the
     * current anchor view and its window location.
     */
    fun showPopupMenu(view: View) {
        val location = IntArray(2)
        // Fills location with the anchor's x and y in window coordinates, which both offsets below
        // start from.
        view.getLocationInWindow(location)

        popupWindow = popupWindow ?: CommonPopupWindow(this, R.layout.layout_pop_guide)
        popupWindow?.let {
            it.contentView.findViewById<ImageView>(R.id.ivRecommend)
                    .setOnClickListener(GuideRecommendClickListener(this,view, location))
            it.contentView.findViewById<ImageView>(R.id.ivGive)
                    .setOnClickListener(GuideGiveClickListener(this,view, location))
            // 使用 contentView 的 measure 方法来获取其大小
            it.contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // Valid only after the UNSPECIFIED measure above, because the content view has not
            // been laid out before the popup first shows.
            val popupHeight = it.contentView.measuredHeight
            val popupWidth = it.contentView.measuredWidth
            val screenWidth = windowManager.defaultDisplay.width

            // 计算PopupWindow的位置，底部居中
            val x = location[0] - (popupWidth - view.width) / 2
            // Puts the popup's bottom edge on the anchor's top edge: anchor y 500 with popup
            // height 120 gives 380.
            val y = location[1] - popupHeight

            if (it.isShowing) {
                it.dismiss()
            } else {
                it.showAtLocation(view, Gravity.NO_GRAVITY, x, y)
            }
        }
    }

    /**
     * Does nothing if the popup has never been created.
     */
    fun dismissPopupMenu() {
        popupWindow?.dismiss()
    }

    fun setViewData(data: JSONObject) {
        // Stored before any view binding, so dialogs opened later read the latest guide data.
        guideData = data
        guideDetailFragment.setViewData(data)

        giftView.setCardInfoData(data)

        // 0. 卡的模板样式 使用 `guide_layout` 获取卡的模板样式，并设置相应的图标及标题名称
        val layoutStyle = data.getString("guide_layout")
        // Unknown or missing layouts give an empty name and leave the icon as it was, so the
        // layout text then starts with a space. "text-image" and "text-banner" share the same icon
        // and name.
        val styleName = when (layoutStyle) {
            "text-only" -> {
                ivCardIcon.setImageResource(R.mipmap.card_wenzi)
                "文字卡"
            }
            "text-one" -> {
                ivCardIcon.setImageResource(R.mipmap.card_yulu)
                "语录卡"
            }
            "image-first" -> {
                ivCardIcon.setImageResource(R.mipmap.card_tupian)
                "图片卡"
            }
            "text-image" -> {
                ivCardIcon.setImageResource(R.mipmap.card_tuwen)
                "图文卡"
            }
            "text-banner" -> {
                ivCardIcon.setImageResource(R.mipmap.card_tuwen)
                "图文卡"
            }
            "blend-layout" -> {
                ivCardIcon.setImageResource(R.mipmap.card_hunhe)
                "混合卡"
            }
            "text-song" -> {
                ivCardIcon.setImageResource(R.mipmap.card_yinpin)
                "音频卡"
            }
            "text-question" -> {
                ivCardIcon.setImageResource(R.mipmap.card_wenda)
                "问答卡"
            }
            else -> ""
        }

        // 1. 卡名称 使用 `guide_name` 获取卡的名称，并设置到相应的TextView中
        tvGuideName.text = data.getString("guide_name")

        //2.set副标题
        val subtitle = data.getString("guide_subtitle")
        tvSubTitle.text = subtitle

        // Falls back to an empty unit when the key is absent, so the count is shown with nothing
        // after it.
        val guideValuesUnit = data.containsKey("guide_value_unit").let{
            if (it){
                data.getString("guide_value_unit")
            }else{
                ""
            }
        }
        // 3. 统计 `textbook_contents` 中的概念数并拼接卡的模板样式名称
        val textbookContents = data.getJSONArray("textbook_contents")

        var totalCount = 0
        for (i in 0 until textbookContents.size) {
            //循环遍历[]中的所有元素
            val conceptObject = textbookContents.getJSONObject(i)
            try {
                // Each entry adds the number of keys in its public_concept_ids object; an entry
                // without that object throws inside the try and adds nothing.
                var count = conceptObject.getJSONObject("public_concept_ids").keys.size;
                totalCount += count;
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
        // Example: style "图片卡", entries with 3 and 2 concept keys and unit "张" give "图片卡 5张".
        val layoutInfo = "$styleName $totalCount$guideValuesUnit"
        tvGuideLayout.text = layoutInfo

        // 4. 设置 `guide_labels` array
        val tagsArray = data.getJSONArray("guide_labels")
        if (tagsArray != null && tagsArray.size > 0) {
            val tagsString = StringBuilder()
            for (i in 0 until tagsArray.size) {
                // Each label becomes "#" plus the label plus three spaces, so ["a","b"] gives "#a
                // #b   ".
                val tag = StringBuilder("#").append(tagsArray.get(i) as String).append("   ").toString()
                tagsString.append(tag)
            }
            tvLabels.text = tagsString.toString()
            tvLabels.visibility = View.VISIBLE
        } else {
            tvLabels.visibility = View.GONE
        }

        // 5. 图片设置 加载拼接后的URL
        val baseUrl = "http://"
        val guide_avatar_address = baseUrl + data.getString("guide_avatar_address")

        ivCover.loadImage(this, guide_avatar_address)

        // 6.订阅状态
        val isSubscribed = data.getBoolean("subscribed")
        // The price passed here decides the unsubscribed label, while the click listener receives
        // the whole JSON object.
        updateSubscribeButton(isSubscribed, data.getIntValue("guide_price"))
        llSubscribe.setOnClickListener(GuideSubscribeClickListener(this,data))

        // 7.共创信息
        if (data.containsKey("co_creation")){
            var isCoCreation = data.getString("co_creation")
            if(isCoCreation == "是"){
                var creators = data.getJSONArray("co_creation_creaters")
                if(creators.size > 0){
                    rlCreaterInfo.visibility = View.VISIBLE
                    llCoCreation.visibility = View.VISIBLE
                    // A new adapter is attached on every bind, each time built from the creators
                    // array of the latest JSON.
                    coCreationRecycleView.adapter = CoCreationAdapter(creators)
                }else{
                    rlCreaterInfo.visibility = View.GONE
                }
            }else{
                bindCreaterInfo(data)
            }
        }else{
            bindCreaterInfo(data)
        }

    }

    private fun bindCreaterInfo(data: JSONObject) {
        val createrId = data.getString("creater_id")
        // The creator row is fetched only for a non-empty creator id that differs from the
        // logged-in user's id; otherwise it is hidden.
        if (!TextUtils.isEmpty(createrId) && UserDataManager.GET_INSTANCE.userId != createrId) {
            ServiceProvider.create(ApiService::class.java).getCreaterInfo(createrId)
                    .compose(ObserveOnTransformer)
                    .compose(ResponseTransformer)
                    .subscribe(GuideCreaterInfoObserver(this, createrId,this,false,false))
        } else {
            rlCreaterInfo.visibility = View.GONE
        }
    }

    /**
     * Unsubscribed labels depend on the price: 30 gives "以30参点订阅", and 0 or less gives "免费订阅".
     */
    fun updateSubscribeButton(isSubscribed: Boolean, guidePrice: Int) {
        if (isSubscribed) {
            ivGougou.visibility = View.VISIBLE
            tvSubscribe.text = "已订阅"
            llSubscribe.setBackgroundResource(R.drawable.bg_subscribed) // 设置为 subscribed 的背景
            tvSubscribe.setTextColor(Color.parseColor("#363B96")) // 字体颜色
        } else {
            ivGougou.visibility = View.GONE
            if(guidePrice > 0){
                tvSubscribe.text = "以${guidePrice}参点订阅"
            }else{
                tvSubscribe.text = "免费订阅"
            }
            tvSubscribe.setTextColor(Color.parseColor("#ffffff")) // 字体颜色
            llSubscribe.setBackgroundResource(R.drawable.bg_unsubscribe) // 设置为 unsubscribe 的背景
        }
    }

    companion object{

        @JvmStatic
        fun launch(context: Context, guideId:String){
            // Puts the id under "guide_id", the key onCreate reads back.
            val intent = Intent(context, GuideDetailActivity::class.java)
            intent.putExtra("guide_id", guideId)
            context.startActivity(intent)
        }

        // Accessors used by the Java helpers in app.guide.
        @JvmStatic fun getGuideData(a: GuideDetailActivity) = a.guideData
        @JvmStatic fun getWxApi(a: GuideDetailActivity) = a.wxApi
        @JvmStatic fun getGuideId(a: GuideDetailActivity) = a.getGuideId()
        @JvmStatic fun getLatestConceptsFragment(a: GuideDetailActivity) = a.latestConceptsFragment
        @JvmStatic fun isSubscribed(a: GuideDetailActivity) = a.subscribed
        @JvmStatic fun bindGuideData(a: GuideDetailActivity, data: JSONObject) = a.setViewData(data)
        @JvmStatic fun callLoadGuideDetail(a: GuideDetailActivity) = a.loadGuideDetail()
        @JvmStatic fun callSubscribeGuide(a: GuideDetailActivity, mYCoins: Int) = a.subscribeGuide(mYCoins)
        @JvmStatic fun callShowSubscribeConfirmDialog(a: GuideDetailActivity, guidePrice: Int) = a.showSubscribeConfirmDialog(guidePrice)
        @JvmStatic fun callShowInsufficientPointsDialog(a: GuideDetailActivity) = a.showInsufficientPointsDialog()
        @JvmStatic fun callUpdateSubscribeButton(a: GuideDetailActivity, isSubscribed: Boolean, guidePrice: Int) = a.updateSubscribeButton(isSubscribed, guidePrice)
        @JvmStatic fun callShowPopupMenu(a: GuideDetailActivity, view: View) = a.showPopupMenu(view)
        @JvmStatic fun dismissPopupMenu(a: GuideDetailActivity) = a.dismissPopupMenu()
        @JvmStatic fun showGiveCardDialog(a: GuideDetailActivity) = a.showGiveCardDialog()
        /**
         * Opens the confirmation dialog through giftCard, whereas callGiftCard below sends the
         * gift request through giveGuide.
         */
        @JvmStatic fun callShowPurchaseCardDialog(a: GuideDetailActivity, words: String, mYCoins: Int) = a.giftCard(words, mYCoins)
        @JvmStatic fun callGiftCard(a: GuideDetailActivity, words: String, price: Int) = a.giveGuide(words, price)
        @JvmStatic fun callShareGift(a: GuideDetailActivity) = a.shareGift()
        @JvmStatic fun callSaveBitmapToGallery(a: GuideDetailActivity, bitmap: Bitmap, scene: Int) = a.saveBitmapToGallery(bitmap, scene)
    }

    /**
     * Looks the view up through findViewById on every call; nothing is stored.
     */
    fun findViewCached(id: Int): View = findViewById(id)

    var subscribed = false

    inner class CoCreationAdapter(@JvmField var creators: JSONArray) : RecyclerView.Adapter<CoCreationAdapter.CoCreationViewHolder>() {

        @JvmField val activity = this@GuideDetailActivity

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoCreationViewHolder {
            return CoCreationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_co_creation, parent, false))
        }

        override fun getItemCount(): Int {
            return creators.size
        }

        override fun onBindViewHolder(holder: CoCreationViewHolder, position: Int) {
            // Each element supplies nick_name, creater_function and creater_avatar_address.
            val coCreation = creators.getJSONObject(position)

            // URL 拼接
            val creater_avatar_address = "http://" + coCreation.getString("creater_avatar_address")

            holder.apply {
                tvName.text = coCreation.getString("nick_name")
                holder.tvFunction.text = coCreation.getString("creater_function")
                // Uses the default avatar both while loading and on failure, crops to a circle
                // with a crossfade, and caches the downloaded data on disk.
                ToastUtils.glideWith(getAvatarView().context)
                        .load(creater_avatar_address)
                        .placeholder(R.mipmap.icon_default_avator)
                        .error(R.mipmap.icon_default_avator)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(getAvatarView())
            }
        }

        inner class CoCreationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Exposed so the click listener, which receives only the holder, can reach the adapter
             * and through it the activity.
             */
            @JvmField val adapter = this@CoCreationAdapter
            val ivAvatar: ImageView = itemView.findViewById(R.id.ivCoCreationAvatar)
            val tvName: TextView = itemView.findViewById(R.id.tvCoCreationName)
            val tvFunction: TextView = itemView.findViewById(R.id.tvFunction)
            fun getAvatarView(): ImageView = ivAvatar

            init {
                // Installed once when the holder is created, not in onBindViewHolder, so the same
                // listener instance serves every position this holder is later rebound to.
                itemView.setOnClickListener(GuideCreaterClickListener(this))
            }
        }
    }
}
