/*
 * Fills the creater info panel on the guide detail screen from a creater-info response. On success
 * both containers are made visible, the data is parsed as a JSON object, and the avatar (loaded as
 * a circle), name and intro are set; tapping the main area then opens the creater's page through
 * GuideCreaterEnterClickListener, which reads createrId from this observer. Any exception while
 * filling the panel, including missing data, hides the outer panel, and an API error hides it too,
 * so the panel only remains visible after a run that got through every step.
 */
package app.guide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.ToastObserver;
import app.image.ImageLoaderKt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseResponse;
import com.veldevel.xiaozhi.http.exception.ApiException;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

/**
 * Creater info loading observer.
 */
public final class GuideCreaterInfoObserver extends ToastObserver<BaseResponse> {

    public final GuideDetailActivity activity;
    /**
     * Kept on the observer so the click listener set below can read it when the panel is tapped.
     */
    public final String createrId;

    public GuideCreaterInfoObserver(GuideDetailActivity activity, String createrId, Context context, boolean toastMessage, boolean showLoading) {
        super(context, toastMessage, showLoading);
        this.activity = activity;
        this.createrId = createrId;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        try {
            RelativeLayout rlCreaterInfo = (RelativeLayout) activity.findViewCached(R.id.rlCreaterInfo);
            // Both containers are shown before the data is checked; the catch hides only the outer
            // one if anything fails.
            rlCreaterInfo.setVisibility(View.VISIBLE);
            LinearLayout llCreaterInfo = (LinearLayout) activity.findViewCached(R.id.llCreaterInfo);
            llCreaterInfo.setVisibility(View.VISIBLE);
            String result = response.getData();
            // Missing data is handled by the catch below, which hides the creater info.
            if (result == null) throw new NullPointerException();

            JSONObject json = JSON.parseObject(result);

            ImageView ivCreaterAvator = (ImageView) activity.findViewCached(R.id.ivCreaterAvator);
            ImageLoaderKt.loadWithCircle(ivCreaterAvator, activity, "http://" + json.getString("creater_avatar_address"));

            TextView tvCreaterName = (TextView) activity.findViewCached(R.id.tvCreaterName);
            tvCreaterName.setText(json.getString("creater_title"));

            TextView tvCreaterIntro = (TextView) activity.findViewCached(R.id.tvCreaterIntro);
            tvCreaterIntro.setText(json.getString("creater_intro"));

            ((LinearLayout) activity.findViewCached(R.id.llCreaterMain)).setOnClickListener(
                    new GuideCreaterEnterClickListener(this));
        } catch (Exception e) {
            // The error is only logged; the user sees the panel disappear rather than a message.
            e.printStackTrace();
            RelativeLayout rlCreaterInfo = (RelativeLayout) activity.findViewCached(R.id.rlCreaterInfo);
            rlCreaterInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleApiError(ApiException apiException) {
        // On an API error no toast is shown here; the creater section is simply hidden.
        RelativeLayout rlCreaterInfo = (RelativeLayout) activity.findViewCached(R.id.rlCreaterInfo);
        rlCreaterInfo.setVisibility(View.GONE);
    }
}
