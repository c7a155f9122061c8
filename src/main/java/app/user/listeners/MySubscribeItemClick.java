/*
 * Click listener for a row in MySubscribeListActivity's list. It takes the JSON object at the
 * holder's current adapter position, reads its "guide_id" string and launches GuideDetailActivity
 * for that guide from the row view's context.
 */
package app.user.listeners;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.user.MySubscribeListActivity;

public final class MySubscribeItemClick implements View.OnClickListener {
    public final MySubscribeListActivity.SubscribeAdapter.SubscribeViewHolder holder;
    public final View itemView;

    public MySubscribeItemClick(MySubscribeListActivity.SubscribeAdapter.SubscribeViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View it) {
        JSONObject json = this.holder.adapter.items.getJSONObject(this.holder.getAdapterPosition());
        Context context = this.itemView.getContext();
        // A missing key gives null from fastjson's getString, and that null is passed on
        // unchanged.
        String guideId = json.getString("guide_id");
        GuideDetailActivity.launch(context, guideId);
    }
}
