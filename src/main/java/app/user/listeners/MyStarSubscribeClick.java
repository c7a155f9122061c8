/*
 * Click listener for a row in MyStarActivity's star list that opens SubscribeDetailActivity on the
 * tapped item. It passes the tapped item's id and create time, a SubscribeInfo list built from
 * every item in the adapter, and the FROM_STAR origin flag.
 */
package app.user.listeners;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.model.SubscribeInfo;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;
import com.veldevel.xiaozhi.module.user.MyStarActivity;

import java.util.ArrayList;

public final class MyStarSubscribeClick implements View.OnClickListener {
    public final MyStarActivity.StarAdapter.StarViewHolder holder;
    public final View itemView;

    public MyStarSubscribeClick(MyStarActivity.StarAdapter.StarViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View it) {
        JSONObject json = this.holder.adapter.items.getJSONObject(this.holder.getAdapterPosition());
        ArrayList<SubscribeInfo> ids = new ArrayList<>();
        // Each item must be a JSON object with an "_id" object holding the id under "$id", plus a
        // "create_time" field.
        String concept = json.getJSONObject("_id").getString("$id");
        String createTime = json.getString("create_time");
        int size = this.holder.adapter.items.size();
        // The list keeps adapter order and includes the tapped item. For example, three loaded
        // items give three SubscribeInfo entries, with the tapped one at its own index.
        for (int i = 0; i < size; i++) {
            String itemId = this.holder.adapter.items.getJSONObject(i).getJSONObject("_id").getString("$id");
            String itemCreateTime = this.holder.adapter.items.getJSONObject(i).getString("create_time");
            ids.add(new SubscribeInfo(itemCreateTime, itemId));
        }

        SubscribeDetailActivity.Companion companion = SubscribeDetailActivity.Companion;
        Context context = this.itemView.getContext();
        companion.start(context, concept, createTime, ids, companion.getFROM_STAR());
    }
}
