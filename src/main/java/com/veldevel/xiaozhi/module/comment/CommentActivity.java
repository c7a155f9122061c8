/*
 * Shows and edits the comment thread of one concept. start packs concept_id, guide_name and
 * concept_name into the intent; onCreate shows the two names, wires the keyboard helper, reply
 * button and title bar, then loads the comments for concept_id. Each network call (load, submit,
 * like, unlike, delete) composes the observe-on and response transformers and hands the result to
 * its own observer, while showComments and showNoComment switch between the list and the empty
 * state. The inner adapter binds one JSON comment per row, and the static accessors let code that
 * holds the activity as an argument reach replyView, conceptId and the view-switching methods.
 */
package com.veldevel.xiaozhi.module.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ApiService;
import app.core.base.ext.ImageLoaderExtKt;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.comment.CancelLikeCallback;
import app.comment.CommentActionHolder;
import app.comment.CommentLayoutPreDrawListener;
import app.comment.CommentLoadObserver;
import app.comment.CommentSendClickListener;
import app.comment.CommentSubmitObserver;
import app.comment.DeleteCommentCallback;
import app.comment.LikeCallback;
import app.keyboard.CommentListenerHolder;
import app.keyboard.DateFormatter;
import app.util.text.StringHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.ReplyView;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

import unnamed.CommentLikeClickListener;

/**
 * description :评论页面
 */
public final class CommentActivity extends BaseActivity {
    /**
     * Set once in onCreate; its isPublic state becomes the status sent by submitComment, and
     * showNoComment sets its comment limit to 0.
     */
    public ReplyView replyView;
    /**
     * Zero until setReplyViewHeight is called; getReplyViewHeight returns it.
     */
    public int replyViewHeight;
    /**
     * Empty until onCreate copies the concept_id extra; used as the target of submissions.
     */
    public String conceptId = "";
    /**
     * Attached in onCreate and detached in onDestroy; the two calls must stay paired.
     */
    public CommentListenerHolder mKeyBoardHelper;

    /**
     * Binds rows to the fastjson array it was given, so each row position is an index into that
     * array.
     */
    public final class CommentAdapter extends RecyclerView.Adapter {
        public final JSONArray comments;
        public final CommentActivity activity = CommentActivity.this;

        public CommentAdapter(JSONArray array) {

            this.comments = array;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            CommentActivity.CommentAdapter.CommentViewHolder commentViewHolder = (CommentActivity.CommentAdapter.CommentViewHolder) holder;


            // Each row reads like_status, like_count, message_content, create_time, sender_name,
            // sender_mobile_tail and public_status from its object.
            final JSONObject json = this.comments.getJSONObject(position);
            String likeStatus = json.getString("like_status");
            // getIntValue yields 0 when like_count is absent, so the count then shows as 0.
            commentViewHolder.likeText.setText(StringHelper.checkedBuilder(commentViewHolder.likeText, "holder.tvLike", "").append(json.getIntValue("like_count")).toString());
            // Only the exact value "no" means not liked; any other status shows the selected star.
            if (likeStatus.equals("no")) {
                commentViewHolder.getLikeIcon().setImageResource(R.mipmap.icon_star);
            } else {
                commentViewHolder.getLikeIcon().setImageResource(R.mipmap.icon_star_selected);
            }

            StringHelper.setTextFromJson(commentViewHolder.contentText, "holder.tvContent", json, "message_content");

            //评论时间
            TextView timeText = commentViewHolder.timeText;
            String createTime = json.getString("create_time");


            // create_time is scaled from seconds to milliseconds before formatting, e.g.
            // "1600000000" becomes 1600000000000; a value that is not a number makes parseLong
            // throw.
            timeText.setText(DateFormatter.Companion.formatTime(Long.parseLong(createTime) * 1000, DateFormatter.Companion.getFORMAT_YMDHM_CN_1()));

            String senderName;
            // A missing key and an empty sender_name both lead to the masked name below.
            if (json.containsKey("sender_name")) {
                senderName = json.getString("sender_name");
            } else {
                senderName = "";
            }
            // The fallback name starts with "*******" and takes sender_mobile_tail from the
            // comment.
            String name = TextUtils.isEmpty(senderName) ? StringHelper.appendJsonField(json, "sender_mobile_tail", StringHelper.newBuilder("*******")) : senderName;//默认显示

            //昵称
            TextView nickNameText = commentViewHolder.nickNameText;
            nickNameText.setText(name);

            //头像
            ImageView avatarImage = commentViewHolder.avatarImage;
            // No avatar field is read from the comment; an empty source and the default avatar
            // resource are passed.
            ImageLoaderExtKt.loadWithDefault(avatarImage, CommentActivity.this, "", R.mipmap.icon_default_avator);

            // Both branches set both views, so exactly one of the public marker and the see-self
            // note is visible per row.
            Boolean isPublic = json.getBoolean("public_status");
            if (isPublic) {
                LinearLayout publicLayout = commentViewHolder.getPublicLayout();
                publicLayout.setVisibility(View.VISIBLE);
                TextView seeSelfText = commentViewHolder.getSeeSelfText();
                seeSelfText.setVisibility(View.GONE);
            } else {
                LinearLayout publicLayout = commentViewHolder.getPublicLayout();
                publicLayout.setVisibility(View.GONE);
                TextView seeSelfText = commentViewHolder.getSeeSelfText();
                seeSelfText.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            // Size of the held array at call time.
            return this.comments.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringHelper.inflateView(parent, R.layout.item_comment, parent, false, "LayoutInflater.from(pare…m_comment, parent, false)");
            return new CommentActivity.CommentAdapter.CommentViewHolder(view);
        }

        public final class CommentViewHolder extends RecyclerView.ViewHolder {
            public final CommentAdapter adapter = CommentAdapter.this;
            public final ImageView avatarImage;
            public final ImageView likeIcon;
            public final LinearLayout likeLayout;
            public final LinearLayout publicLayout;
            public final TextView contentText;
            public final TextView deleteText;
            public final TextView likeText;
            public final TextView nickNameText;
            public final TextView seeSelfText;
            public final TextView timeText;

            public CommentViewHolder(View itemView) {
                super(itemView);

                contentText = itemView.findViewById(R.id.tvContent);
                timeText = itemView.findViewById(R.id.tvCommentTime);
                deleteText = itemView.findViewById(R.id.tvDelete);
                nickNameText = itemView.findViewById(R.id.tvNickName);
                avatarImage = itemView.findViewById(R.id.ivAvator);
                likeText = itemView.findViewById(R.id.tvLike);
                likeIcon = itemView.findViewById(R.id.ivLike);
                likeLayout = itemView.findViewById(R.id.llLike);
                publicLayout = itemView.findViewById(R.id.llPublic);
                seeSelfText = itemView.findViewById(R.id.tvSeeSelf);

                // Delete and like taps use one listener class, told apart by code 0 and 1; each
                // gets this holder.
                deleteText.setOnClickListener(
                        new CommentLikeClickListener(0, this));
                likeLayout.setOnClickListener(new CommentLikeClickListener(1, this));
            }

            public final ImageView getLikeIcon() {
                return this.likeIcon;
            }

            public final LinearLayout getPublicLayout() {
                return this.publicLayout;
            }

            public final TextView getSeeSelfText() {
                return this.seeSelfText;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_comment);

        // The header texts come from extras that start fills in.
        TextView guideNameView = (TextView) findViewCached(R.id.tvGuideName);
        guideNameView.setText(getIntent().getStringExtra("guide_name"));
        TextView conceptNameView = (TextView) findViewCached(R.id.tvConceptName);
        conceptNameView.setText(getIntent().getStringExtra("concept_name"));

        mKeyBoardHelper = new CommentListenerHolder(this);
        mKeyBoardHelper.attach();
        mKeyBoardHelper.setOnKeyBoardStatusChangeListener(new CommentActionHolder(this));


        // Looked up directly, not through findViewCached, and kept in a field for the accessors.
        replyView = (ReplyView) findViewById(R.id.replyView);

        replyView.getBtnReply().setOnClickListener(new CommentSendClickListener(this));
        ((Titlebar)findViewCached(R.id.titleBar)).setTitle("评论列表");
        ((Titlebar)findViewCached(R.id.titleBar)).setTitleColor(Color.parseColor("#333333"));
        ((Titlebar)findViewCached(R.id.titleBar)).showLeftArrow();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras is used without a check, so the activity must be launched with extras, as
        // start does.
        this.conceptId = extras.getString("concept_id");
        loadComments(this.conceptId);


        // Registered last, once replyView is set; the listener receives the activity.
        replyView.getViewTreeObserver().addOnPreDrawListener(new CommentLayoutPreDrawListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the attach made in onCreate.
        mKeyBoardHelper.detach();
    }

    /**
     * The three keys written here are exactly the ones onCreate reads.
     */
    public static final void start(Context context, String conceptId, String guideName, String conceptName) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("concept_id", conceptId);
        intent.putExtra("guide_name", guideName);
        intent.putExtra("concept_name", conceptName);
        context.startActivity(intent);
    }


    /**
     * Results go to CommentLoadObserver, which receives the activity as its first two arguments.
     */
    public final void loadComments(final String id){
        CommentLoadObserver commentLoadObserver = new CommentLoadObserver(this,this,true,true);
        ServiceProvider.INSTANCE.getAltService(ApiService.class)
                .findQuestionMessages(id)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(commentLoadObserver);

    }

    public static final void submitComment(CommentActivity activity, String content) {
        String status;
        // The API receives the visibility as the text "true" or "false", taken from the reply
        // view's public switch.
        if (!activity.replyView.isPublic()) {
            status = "false";
        } else {
            status = "true";
        }
        CommentSubmitObserver commentSubmitObserver = new CommentSubmitObserver(activity,activity,true,true);
        // Sends the content with the fixed kind "discussion", the status string and this
        // activity's conceptId.
        ServiceProvider.INSTANCE.getAltService(ApiService.class).sendMessage(content,"discussion",status,activity.conceptId)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(commentSubmitObserver);
    }

    public final void showNoComment(){
        LinearLayout noCommentLayout = (LinearLayout) this.findViewCached(R.id.llNoComment);
        noCommentLayout.setVisibility(View.VISIBLE);
        RecyclerView commentList = (RecyclerView)this. findViewCached(R.id.commentList);
        commentList.setVisibility(View.GONE);
        // The empty state also sets the reply view's comment limit to 0.
        this.replyView.setCommentLimit(0);
    }



    public final void showComments(JSONArray array){
        // Null and empty arrays both fall through to showNoComment.
        if (array != null && array.size() > 0) {
            LinearLayout noCommentLayout = (LinearLayout) findViewCached(R.id.llNoComment);
            noCommentLayout.setVisibility(View.GONE);
            RecyclerView commentList = (RecyclerView) findViewCached(R.id.commentList);
            commentList.setVisibility(View.VISIBLE);
            // All three lookups return the same cached RecyclerView.
            RecyclerView managerTarget = (RecyclerView) findViewCached(R.id.commentList);
            // A new layout manager and adapter are set on each call, so a reload replaces the
            // whole list rather than updating rows.
            RecyclerView.LayoutManager manager= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            managerTarget.setLayoutManager(manager);
            RecyclerView adapterTarget = (RecyclerView) findViewCached(R.id.commentList);
            adapterTarget.setAdapter(new CommentAdapter(array));
        } else {
            showNoComment();
        }

    }

    public final void toggleLike(String id, String likeStatus, int likeCount, int position) {
        // Any status other than "no" counts as liked, matching the star the adapter shows, so the
        // tap sends an unlike; "no" sends a like.
        if (!likeStatus.equals("no")) {
            //如果已经点赞 取消点赞
            CancelLikeCallback cancelLikeCallback = new CancelLikeCallback(this,likeCount,position,this,true,true);
            ServiceProvider.INSTANCE.getAltService(ApiService.class).unlikeMessage(id)
                    .compose(ObserveOnTransformer.INSTANCE)
                    .compose(ResponseTransformer.INSTANCE)
                    .subscribe(cancelLikeCallback);
        } else {
            LikeCallback likeCallback = new LikeCallback(this,likeCount,position,this,true,true);
            ServiceProvider.INSTANCE.getAltService(ApiService.class).likeMessage(id)
                    .compose(ObserveOnTransformer.INSTANCE)
                    .compose(ResponseTransformer.INSTANCE)
                    .subscribe(likeCallback);

        }
    }

    public final void deleteComment(String id, int position) {
        // The row position travels with the request to DeleteCommentCallback.
        DeleteCommentCallback deleteCommentCallback = new DeleteCommentCallback(this,position,this,true,true);
        ServiceProvider.INSTANCE.getAltService(ApiService.class).deleteMessage(id)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(deleteCommentCallback);

    }

    // Accessors used by the comment helpers.
    public static final void startCommentActivity(Context context, String conceptId, String guideName, String conceptName) {
        // Same as start, under a second name.
        start(context, conceptId, guideName, conceptName);
    }

    public static final ReplyView getReplyView(CommentActivity activity) {
        return activity.replyView;
    }

    /**
     * The only writer of replyViewHeight in this class.
     */
    public static final void setReplyViewHeight(CommentActivity activity, int height) {
        activity.replyViewHeight = height;
    }

    public static final String getConceptId(CommentActivity activity) {
        return activity.conceptId;
    }

    public static final void showCommentsOf(CommentActivity activity, JSONArray array) {
        activity.showComments(array);
    }

    public static final void loadCommentsOf(CommentActivity activity, String id) {
        activity.loadComments(id);
    }

    public static final void showNoCommentOf(CommentActivity activity) {
        activity.showNoComment();
    }

    public final ReplyView getReplyView() {
        return this.replyView;
    }

    public final int getReplyViewHeight() {
        return this.replyViewHeight;
    }

    public HashMap viewCache;



    /**
     * Caches findViewById results by id; a null result is stored too but reads back as a miss, so
     * the lookup repeats.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);

            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public boolean isStatusBarTintEnabled() {
        // Reports false to the base activity's status-bar tint hook, as SplashActivity does.
        return false;
    }
}
