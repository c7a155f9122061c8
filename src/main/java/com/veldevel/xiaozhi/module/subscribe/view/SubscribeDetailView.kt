/*
 * A custom RelativeLayout that shows one subscription concept card from a fastjson object and
 * drives the like, archive and share actions for it. bind() stores the id and JSON, swaps in a
 * child view picked by the "concept_layout" string, and posts that child's data binding to the
 * main thread. It then fills the header, counts and publish progress, and starts creator-info and
 * guide-ending requests whose callbacks get this view. toggleStar/toggleFav send the opposite of
 * the current state, and updateStar/updateFav only redraw. The companion's static accessors let
 * other classes reach the private views and the toggles.
 */
package com.veldevel.xiaozhi.module.subscribe.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import common.util.ToastUtils
import app.base.ApiService
import app.http.ObserveOnTransformer
import app.http.ResponseTransformer
import app.keyboard.DateFormatter
import app.keyboard.UnreadManager
import app.manager.ServiceProvider
import app.subscribe.detail.view.AnswerRenderTask
import app.subscribe.detail.view.CollectCallback
import app.subscribe.detail.view.GuideClickListener
import app.subscribe.detail.view.HeightPreDrawListener
import app.subscribe.detail.view.LikeCallback
import app.subscribe.detail.view.ShareConsumer
import app.subscribe.detail.view.CreaterInfoCallback
import app.subscribe.detail.view.SubscribeStatsCallback
import app.subscribe.detail.view.UncollectCallback
import app.subscribe.detail.view.UnlikeCallback
import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity
import com.veldevel.xiaozhi.widget.CircularProgressView
import java.text.SimpleDateFormat
import unnamed.JsonBindRunnable
import unnamed.SubscribeClickListener
import unnamed.SubscribeStatusListener

class SubscribeDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Empty until bind() runs. toggleStar and toggleFav send whatever id is stored here, so they
     * should only be triggered after a bind.
     */
    var conceptId: String = ""
    /**
     * Set true at the end of init and cleared by the first bind(). That first bind delays the
     * child's data binding by 100 ms, and every later bind posts it with 0 ms.
     */
    var firstBind: Boolean = false
    /**
     * Read only in the "image-first" branch of bind(). The value is copied into the new child at
     * that moment, so later changes here do not reach a child that already exists.
     */
    var imageContainerHeight: Int = 0
    /**
     * Holds the JSON from the latest bind(). It stays null before the first bind and is exposed
     * through getDetailJson.
     */
    var detailJson: JSONObject? = null
    /**
     * The only write shown here resets it to false when share() throws.
     */
    var isSharing: Boolean = false

    /**
     * Runs the posted bind runnables on the main thread after their delay.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Static entry points to this view's private widgets and state. toggleArchive forwards to
     * toggleFav and toggleLike to toggleStar, with the same arguments.
     */
    companion object {
        @JvmStatic fun getCreatorName(v: SubscribeDetailView) = v.creatorName
        @JvmStatic fun getCreatorAvatar(v: SubscribeDetailView) = v.creatorAvatar
        @JvmStatic fun getEndStartTimeText(v: SubscribeDetailView) = v.endStartTimeText
        @JvmStatic fun getEndAchieveCountText(v: SubscribeDetailView) = v.endAchieveCountText
        @JvmStatic fun getEndCardInfoLayout(v: SubscribeDetailView) = v.endCardInfoLayout
        @JvmStatic fun getTopLayout(v: SubscribeDetailView) = v.topLayout
        @JvmStatic fun getDetailJson(v: SubscribeDetailView) = v.detailJson
        @JvmStatic fun toggleArchive(v: SubscribeDetailView, archive: Boolean, count: Int) = v.toggleFav(archive, count)
        @JvmStatic fun toggleLike(v: SubscribeDetailView, liked: Boolean, count: Int) = v.toggleStar(liked, count)
    }

    /**
     * These lateinit views are all assigned in init, right after inflation, so they are set before
     * any method can read them.
     */
    private lateinit var progressText: TextView
    private lateinit var progressView: CircularProgressView
    lateinit var topLayout: LinearLayout
    lateinit var contentScrollView: NestedScrollView
    lateinit var bottomLayout: LinearLayout
    private lateinit var readStatusView: View
    private lateinit var creatorAvatar: ImageView
    private lateinit var creatorName: TextView
    private lateinit var guideNameText: TextView
    private lateinit var textBookNameText: TextView
    private lateinit var conceptContainer: LinearLayout
    private lateinit var endCardInfoLayout: LinearLayout
    private lateinit var endStartTimeText: TextView
    private lateinit var endAchieveCountText: TextView
    lateinit var subContentLayout: LinearLayout
    lateinit var subContentBottomLayout: LinearLayout
    private lateinit var commentLayout: LinearLayout
    private lateinit var starIcon: ImageView
    private lateinit var starCountText: TextView
    private lateinit var favIcon: ImageView
    private lateinit var favCountText: TextView

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view. That is why
     * the findViewById calls that follow must come after it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_subscribe_detail, this, true)

        progressText = findViewById(R.id.tvProgress)
        progressView = findViewById(R.id.progressbar)
        topLayout = findViewById(R.id.llTop)
        contentScrollView = findViewById(R.id.nestedScrollView)
        bottomLayout = findViewById(R.id.llBottom)
        readStatusView = findViewById(R.id.viewReadStatus)
        creatorAvatar = findViewById(com.veldevel.xiaozhi.R.id.ivCreaterAvator)
        creatorName = findViewById(com.veldevel.xiaozhi.R.id.tvCreaterName)
        guideNameText = findViewById(com.veldevel.xiaozhi.R.id.tvGuideName)
        textBookNameText = findViewById(R.id.tvTextBookName)
        conceptContainer = findViewById(R.id.llContainer)
        endCardInfoLayout = findViewById(R.id.llEndCardInfo)
        endStartTimeText = findViewById(R.id.tvEndGuideEndStartTime)
        endAchieveCountText = findViewById(R.id.tvEndGuideInfoAchieveCount)
        subContentLayout = findViewById(R.id.llSubContent)
        subContentBottomLayout = findViewById(R.id.llSubContentBottomView)
        commentLayout = findViewById(R.id.llComment)
        starIcon = findViewById(R.id.ivStar)
        starCountText = findViewById(R.id.tvStar)
        favIcon = findViewById(R.id.ivFav)
        favCountText = findViewById(R.id.tvFav)
        val shareIcon = findViewById<TextView>(R.id.tvComment)

        val creatorInfoLayout = findViewById<LinearLayout>(R.id.llSubscribeCreaterInfoView)
        // The same listener classes are reused for several targets and told apart by their first
        // argument. SubscribeClickListener gets 0, 1 and 2 here, and SubscribeStatusListener gets
        // 0 for the star and 1 for the fav icon.
        creatorInfoLayout.setOnClickListener(SubscribeClickListener(0, this, context))
        starIcon.setOnClickListener(SubscribeStatusListener(0, this))
        favIcon.setOnClickListener(SubscribeStatusListener(1, this))
        commentLayout.setOnClickListener(SubscribeClickListener(1, this, context))
        findViewById<ImageView>(R.id.ivShare).setOnClickListener(SubscribeClickListener(2, this, context))
        // Registered once, in init. It receives both this view and the context.
        topLayout.viewTreeObserver.addOnPreDrawListener(HeightPreDrawListener(this, context))

        firstBind = true
    }

    /**
     * Expects concept_info to contain concept_layout, creater_id, guide_name and textbook_name.
     * The top-level JSON must carry first_time_read, like_status and archive_status. Each call
     * replaces the content child and starts a new creator-info request.
     */
    fun bind(conceptId: String, json: JSONObject) {
        this.conceptId = conceptId
        this.detailJson = json

        topLayout.setOnClickListener(GuideClickListener(this, json))

        val conceptInfo = json.getJSONObject("concept_info")
        // Clearing the container before adding at index 0 leaves only the child for the current
        // JSON.
        conceptContainer.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val layoutType = conceptInfo.getString("concept_layout")
        // On the first bind after construction, delay is 100 and firstBind becomes false. On every
        // later bind, delay is 0.
        val delay = if (firstBind) {
            firstBind = false
            100L
        } else {
            0L
        }

        // A layout string that matches no branch adds no child, so the container stays empty.
        // "text-banner" and "text-image" both build a TextImageView but pass different codes (3
        // and 4) to JsonBindRunnable.
        when (layoutType) {
            "text-one" -> {
                val oneView = TextOneView(context)
                conceptContainer.addView(oneView, 0, layoutParams)
                mainHandler.postDelayed(JsonBindRunnable(0, oneView, json), delay)
            }
            "text-only" -> {
                val onlyView = TextOnlyView(context)
                conceptContainer.addView(onlyView, 0, layoutParams)
                mainHandler.postDelayed(JsonBindRunnable(1, onlyView, json), delay)
            }
            "image-first" -> {
                val imageFirstView = ImageFirstView(context)
                imageFirstView.setImageContainerHeight(imageContainerHeight)
                conceptContainer.addView(imageFirstView, 0, layoutParams)
                mainHandler.postDelayed(JsonBindRunnable(2, imageFirstView, json), delay)
            }
            "text-banner" -> {
                val bannerView = TextImageView(context)
                conceptContainer.addView(bannerView, 0, layoutParams)
                mainHandler.postDelayed(JsonBindRunnable(3, bannerView, json), delay)
            }
            "text-image" -> {
                val textImageView = TextImageView(context)
                conceptContainer.addView(textImageView, 0, layoutParams)
                mainHandler.postDelayed(JsonBindRunnable(4, textImageView, json), delay)
            }
            "text-song" -> {
                val songView = TextSongView(context)
                conceptContainer.addView(songView, 0, layoutParams)
                mainHandler.postDelayed(JsonBindRunnable(5, songView, json), delay)
            }
            "text-question" -> {
                // Only the question branch is wrapped in try. If building or adding the AnswerView
                // throws, the stack trace is printed and the rest of bind() still runs.
                try {
                    val answerView = AnswerView(context)
                    conceptContainer.addView(answerView, 0, layoutParams)
                    mainHandler.postDelayed(
                        AnswerRenderTask(answerView, conceptId, json),
                        delay
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Hidden at the start of each bind so a previous card's ending info does not stay visible.
        // The branches below repeat the hide for non-last cards.
        endCardInfoLayout.setVisibility(View.GONE)

        // On a first read, the read-status view is shown and UnreadManager.update is called with
        // the context.
        val firstTimeRead = json.getBoolean("first_time_read")
        if (!firstTimeRead) {
            readStatusView.setVisibility(View.GONE)
        } else {
            readStatusView.setVisibility(View.VISIBLE)
            UnreadManager.update(context)
        }

        val createrId = json.getJSONObject("concept_info").getString("creater_id")

        // Each request goes through ObserveOnTransformer and then ResponseTransformer before the
        // callback subscribes. The callback receives this view and the context.
        ServiceProvider.getAltService(ApiService::class.java)
            .getCreaterInfo(createrId)
            .compose(ObserveOnTransformer)
            .compose(ResponseTransformer)
            .subscribe(CreaterInfoCallback(this, context, false, false))

        // The guide-ending request is sent only when "last_card" is present and true. Its callback
        // needs the context cast to Activity, which throws if this view is not hosted in an
        // Activity.
        if (json.containsKey("last_card")) {
            val lastCard = json.getBoolean("last_card")
            if (lastCard) {
                val guideId = json.getString("guide_id")
                ServiceProvider.getAltService(ApiService::class.java)
                    .getGuideEndingInfo(guideId)
                    .compose(ObserveOnTransformer)
                    .compose(ResponseTransformer)
                    .subscribe(SubscribeStatsCallback(this, context as Activity, false, false))
            } else {
                endCardInfoLayout.setVisibility(View.GONE)
            }
        } else {
            endCardInfoLayout.setVisibility(View.GONE)
        }

        // fastjson's getIntValue returns 0 when a count is missing, so a card without like_count
        // or mark_count shows "0".
        val likeStatus = json.getBoolean("like_status")
        val archiveStatus = json.getBoolean("archive_status")
        guideNameText.setText(conceptInfo.getString("guide_name"))
        textBookNameText.setText(conceptInfo.getString("textbook_name"))
        updateStar(likeStatus, conceptInfo.getIntValue("like_count"))
        updateFav(archiveStatus, conceptInfo.getIntValue("mark_count"))

        // Progress is hidden by default. It is shown only when public_concept_ids is a non-empty
        // JSONObject, whose size is its key count.
        progressText.setVisibility(View.GONE)
        progressView.setVisibility(View.GONE)

        // A missing or unparseable create_time or publish_time throws inside this try. If that
        // happens before the views are made visible, the progress stays hidden.
        try {
            val createTime = json.getLong("create_time")
            val todayStartTime = getDayStartSeconds(createTime)
            val publishTime = json.getLong("publish_time")
            val conceptIds = json.get("public_concept_ids")
            if (conceptIds is JSONObject && conceptIds.size > 0) {
                progressView.setVisibility(View.VISIBLE)
                progressText.setVisibility(View.VISIBLE)
                val totalCount = conceptIds.size
                // 1-based day index of the publish time, counted from the creation day
                val current = ((publishTime - todayStartTime) / 86400).toInt() + 1
                // Suppose publish_time is 2 days and 500 s after the creation day's start. Then
                // (172800 + 500) / 86400 = 2, so current = 3. With 5 ids this gives 60% and the
                // text "3". With current 7 or more, the text shows the total "5" at 100%.
                if (current >= totalCount) {
                    progressText.setText(totalCount.toString())
                    progressView.setProgress(100)
                } else {
                    // The float division keeps fractions. Integer 3 / 5 would be 0, giving 0% for
                    // every day before the last.
                    val progress = (current.toFloat() / totalCount * 100).toInt()
                    progressView.setProgress(progress)
                    progressText.setText(current.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Start of the day of the given epoch seconds, returned in seconds
    fun getDayStartSeconds(seconds: Long): Long {
        // Seconds are turned into milliseconds for DateFormatter. The date string is then parsed
        // back at 00:00:00 by a SimpleDateFormat using the device's default time zone. A
        // ParseException propagates to the caller; in bind() it is caught by the surrounding try.
        val dateStr = DateFormatter.formatDate(seconds * 1000, "yyyy-MM-dd")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = dateFormat.parse(dateStr + " 00:00:00")
        return date.time / 1000
    }

    /**
     * With liked true the concept is already liked, so this sends an unlike; false sends a
     * like. The count is handed to the callback, which reacts to the result.
     */
    fun toggleStar(liked: Boolean, count: Int) {
        // Both branches cast the context to Activity for the callback, so this fails with
        // ClassCastException outside an Activity. The count is passed on unchanged; this method
        // does not update the UI itself.
        if (liked) {
            ServiceProvider.getAltService(ApiService::class.java)
                .unlikeConcept(conceptId)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(UnlikeCallback(this, count, context as Activity, false, true))
        } else {
            ServiceProvider.getAltService(ApiService::class.java)
                .likeConcept(conceptId)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(LikeCallback(this, count, context as Activity, false, true))
        }
    }

    /**
     * Only redraws the count text and the selected or unselected star. The caller supplies the
     * final count, as bind() does from like_count.
     */
    fun updateStar(liked: Boolean, value: Int) {
        starCountText.setText(value.toString())
        if (liked) {
            starIcon.setImageResource(R.mipmap.icon_star_selected)
        } else {
            starIcon.setImageResource(R.mipmap.icon_star)
        }
    }

    /**
     * Mirrors toggleStar. When archive is true, it sends an unarchive request handled by
     * UncollectCallback; otherwise it sends an archive request handled by CollectCallback. It
     * needs the same Activity context.
     */
    fun toggleFav(archive: Boolean, count: Int) {
        if (archive) {
            ServiceProvider.getAltService(ApiService::class.java)
                .unarchiveConcept(conceptId)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(UncollectCallback(this, count, context as Activity, false, true))
        } else {
            ServiceProvider.getAltService(ApiService::class.java)
                .archiveConcept(conceptId)
                .compose(ObserveOnTransformer)
                .compose(ResponseTransformer)
                .subscribe(CollectCallback(this, count, context as Activity, false, true))
        }
    }

    /**
     * Redraws the fav count and icon from the given values without changing any stored state.
     */
    fun updateFav(archive: Boolean, value: Int) {
        favCountText.setText(value.toString())
        if (archive) {
            favIcon.setImageResource(R.mipmap.icon_fav_selected)
        } else {
            favIcon.setImageResource(R.mipmap.icon_fav_unselected)
        }
    }

    /**
     * Requests both storage permissions through RxPermissions on the hosting
     * SubscribeDetailActivity. ShareConsumer receives the result together with the bitmap to
     * share. A synchronous exception, such as a context of another type, clears isSharing and
     * shows an error toast.
     */
    fun share(bitmap: Bitmap) {
        try {
            val activity = context as SubscribeDetailActivity
            com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(ShareConsumer<Any>(this, bitmap))
        } catch (e: Exception) {
            isSharing = false
            ToastUtils.showErrorToast(context as SubscribeDetailActivity, "分享失败，请重试!")
        }
    }
}
