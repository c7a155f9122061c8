/*
 * Opens a co-creator's page when a row in the co-creation list is tapped: the creator JSON at the
 * holder's current position is read from the adapter's creators array, and its "creater_user_id"
 * is passed to CreaterGuidesActivity under the "creater_id" extra.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.creater.CreaterGuidesActivity;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

/**
 * Creater item click listener for GuideDetailActivity CoCreationAdapter.
 */
public final class GuideCreaterClickListener implements View.OnClickListener {

    public final GuideDetailActivity.CoCreationAdapter.CoCreationViewHolder holder;

    public GuideCreaterClickListener(GuideDetailActivity.CoCreationAdapter.CoCreationViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Reading the position at click time keeps the lookup correct when rows shift after
        // binding.
        JSONObject creator = holder.adapter.creators.getJSONObject(holder.getAdapterPosition());
        String createrUserId = creator.getString("creater_user_id");
        Intent intent = new Intent(holder.adapter.activity, CreaterGuidesActivity.class);
        // GuideCreaterEnterClickListener uses the same "creater_id" key, so CreaterGuidesActivity
        // receives the id the same way from both entry points.
        intent.putExtra("creater_id", createrUserId);
        holder.adapter.activity.startActivity(intent);
    }
}
