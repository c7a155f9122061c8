/*
 * Opens the detail screen for a tapped guide row: reads that row's JSON from the adapter's array
 * at the holder's current position, takes the id string from "_id"."$id", and launches
 * GuideDetailActivity with it.
 */
package app.creater.detail;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;

/**
 * Guide item click listener for GuidesListFragment GuideAdapter.
 */
public final class GuideItemClickListener implements View.OnClickListener {

    public final GuidesListFragment.GuideAdapter.GuideViewHolder holder;
    public final View itemView;

    public GuideItemClickListener(GuidesListFragment.GuideAdapter.GuideViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        // The position is read at click time rather than bind time, so rows that moved after
        // binding still open the right guide.
        JSONObject json = holder.adapter.array.getJSONObject(holder.getAdapterPosition());
        Context ctx = itemView.getContext();
        String idStr = json.getJSONObject("_id").getString("$id");
        GuideDetailActivity.launch(ctx, idStr);
    }
}
