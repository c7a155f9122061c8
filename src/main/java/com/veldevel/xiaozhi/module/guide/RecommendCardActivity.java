/*
 * Shows a guide's cover and name with a confirm control, posts a reference for that guide to the
 * server, and shows a centered thanks toast. start packs guide_id, guide_name and
 * guide_avatar_address into the Intent, and onCreate reads them back into guideId and guideName,
 * which submitReference and showThanksToast need later. The confirm control gets a
 * RecommendCardSubmitListener, and the request result goes to a RecommendCardCallback. The static
 * forwarders give outside classes a way into the two instance methods. Views come through
 * findCachedView, which keeps the first lookup of each id.
 */
package com.veldevel.xiaozhi.module.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.text.StringHelper;
import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.image.ImageLoaderKt;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;
import app.guide.FinishActivityRunnable;
import app.guide.RecommendCardCallback;
import app.guide.RecommendCardSubmitListener;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class RecommendCardActivity extends BaseActivity {
    /**
     * Assigned in onCreate from the guide_id extra and sent as guide_id by submitReference. It is
     * null until then, and submitReference throws on null.
     */
    public String guideId;
    /**
     * Assigned in onCreate from the guide_name extra and shown in tvName and in the thanks toast.
     * showThanksToast throws while it is null.
     */
    public String guideName;
    public HashMap viewCache;

    /**
     * Static forwarder to submitReference, so code that holds only the activity reference can send
     * the request.
     */
    public static final void submitReferenceFor(RecommendCardActivity activity, String content, String name, String title) {
        activity.submitReference(content, name, title);
    }

    /**
     * Builds a long toast from a custom layout, centers it and fills tvInfo with the guide name
     * between 《 and 》. A FinishActivityRunnable for this activity is then posted on this thread's
     * Handler to run 2000 ms later.
     */
    public final void showThanksToast() {
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(this);
        View toastView = inflater.inflate(R.layout.layout_toast_recommend_card, null);
        TextView textView = toastView.findViewById(R.id.tvInfo);

        StringBuilder infoBuilder = StringHelper.checkedBuilder(textView, "tvInfo", "感谢您对《");
        String guideName = this.guideName;
        // guideName is set only by onCreate, so calling this earlier throws
        // UninitializedPropertyAccessException and no toast is shown.
        if (guideName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guide_name");
            throw null;
        }
        infoBuilder.append(guideName).append("》的推荐！");
        textView.setText(infoBuilder.toString());

        Intrinsics.checkExpressionValueIsNotNull(toast, "toast");
        toast.setView(toastView);
        toast.show();

        new Handler().postDelayed(new FinishActivityRunnable(this), 2000L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the first findCachedView call, because findCachedView
        // keeps whatever findViewById returns.
        setContentView(R.layout.activity_guide_recommend);

        ((Titlebar) findCachedView(R.id.titleBar)).setTitle("");
        ((Titlebar) findCachedView(R.id.titleBar)).showBackIcon();
        TextView tvTitle = (TextView) findCachedView(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(tvTitle, "tvTitle");
        tvTitle.setText("");

        // A missing guide_id or guide_name extra fails the not-null check and stops onCreate with
        // an exception. start passes non-null values for both.
        String guideId = getIntent().getStringExtra("guide_id");
        Intrinsics.checkExpressionValueIsNotNull(guideId, "intent.getStringExtra(\"guide_id\")");
        this.guideId = guideId;

        String guideName = getIntent().getStringExtra("guide_name");
        Intrinsics.checkExpressionValueIsNotNull(guideName, "intent.getStringExtra(\"guide_name\")");
        this.guideName = guideName;

        String avatarSuffix = getIntent().getStringExtra("guide_avatar_address");
        StringBuilder urlBuilder = StringHelper.newBuilder("http://");
        avatarSuffix = urlBuilder.append(avatarSuffix).toString();

        ImageView ivCover = (ImageView) findCachedView(R.id.ivCover);
        Intrinsics.checkExpressionValueIsNotNull(ivCover, "ivCover");
        ImageLoaderKt.load(ivCover, this, avatarSuffix);

        TextView tvName = (TextView) findCachedView(R.id.tvName);
        Intrinsics.checkExpressionValueIsNotNull(tvName, "tvName");
        String currentGuideName = this.guideName;
        if (currentGuideName != null) {
            // The confirm control is wired only after the name is shown; its listener holds this
            // activity.
            tvName.setText(currentGuideName);
            ((LinearLayout) findCachedView(R.id.llConfirm)).setOnClickListener(new RecommendCardSubmitListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("guide_name");
            throw null;
        }
    }

    public static final void showThanksToastFor(RecommendCardActivity activity) {
        activity.showThanksToast();
    }

    /**
     * Rejects each null argument before any Intent is built, throwing from checkNotNullParameter
     * with that argument's name. It then launches the activity with the three values as extras,
     * under the same keys that onCreate reads.
     */
    public static final void start(Activity activity, String guideId, String guideName, String guideAvatarAddress) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        if (guideId == null) {
            Intrinsics.checkNotNullParameter(null, "guide_id");
            throw null;
        }
        if (guideName == null) {
            Intrinsics.checkNotNullParameter(null, "guide_name");
            throw null;
        }
        if (guideAvatarAddress == null) {
            Intrinsics.checkNotNullParameter(null, "guide_avatar_address");
            throw null;
        }

        Intent intent = new Intent(activity, RecommendCardActivity.class);
        intent.putExtra("guide_id", guideId);
        intent.putExtra("guide_name", guideName);
        intent.putExtra("guide_avatar_address", guideAvatarAddress);
        activity.startActivity(intent);
    }

    /**
     * Builds a JSON body from the current user id, guideId, the three given strings and function
     * set to addGuideReference. It sends the body through ApiService.addGuideReference and passes
     * the result to a RecommendCardCallback built on this activity.
     */
    public final void submitReference(String content, String name, String title) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("user_id", XiaozhiDataManager.Companion.getGET_INSTANCE().getUserId());
        String guideId = this.guideId;
        if (guideId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("guide_id");
            throw null;
        }
        requestJson.put("guide_id", guideId);
        requestJson.put("content", content);
        requestJson.put("name", name);
        requestJson.put("title", title);
        requestJson.put("function", "addGuideReference");

        // The body is declared as UTF-8 JSON, and its text is produced by Gson from the fastjson
        // object.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(requestJson));
        ApiService apiService = ServiceProvider.INSTANCE.getAltService(ApiService.class);
        Intrinsics.checkExpressionValueIsNotNull(requestBody, "requestBody");
        // ObserveOnTransformer is applied first and ResponseTransformer second, before the
        // callback subscribes. The two boolean flags are read by RecommendCardCallback.
        apiService.addGuideReference(requestBody)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new RecommendCardCallback(this, this, true, true));
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(id);
        // A null result is stored too, but it reads back as null, so an id that is missing from
        // the layout is searched again on each call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
