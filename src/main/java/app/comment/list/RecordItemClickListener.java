/*
 * When a row is tapped, opens the detail screen for it together with the id and create time of
 * every row in the adapter. The tapped row's _id.$id and create_time are passed first, then a
 * SubscribeInfo(time, id) list built in row order with the tapped row included, and finally the
 * FROM_SEARCH marker.
 */
package app.comment.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.model.SubscribeInfo;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import java.util.ArrayList;

public final class RecordItemClickListener implements View.OnClickListener {
    public final RecordFragment.RecordAdapter.RecordItemHolder holder;
    public final View view;

    public RecordItemClickListener(RecordFragment.RecordAdapter.RecordItemHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        // A row being removed or relaid out has no position yet, and the tap is dropped.
        if (this.holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        JSONObject json = this.holder.adapter.items.getJSONObject(this.holder.getAdapterPosition());
        ArrayList<SubscribeInfo> otherConcepts = new ArrayList();
        // Every row must carry an _id object with a $id string, and a create_time; a missing value
        // aborts the tap with an exception.
        String conceptId = json.getJSONObject("_id").getString("$id");
        String createTime = json.getString("create_time");
        // For rows P, Q and R with R tapped, the list is P, Q, R and conceptId is R's id.
        for (int i = 0; i < this.holder.adapter.getItemCount(); i++) {
            JSONObject item = this.holder.adapter.items.getJSONObject(i);
            String id = item.getJSONObject("_id").getString("$id");
            String time = item.getString("create_time");
            Intrinsics.checkExpressionValueIsNotNull(time, "create_time");
            Intrinsics.checkExpressionValueIsNotNull(id, "concept_id");
            otherConcepts.add(new SubscribeInfo(time, id));
        }

        SubscribeDetailActivity.Companion companion = SubscribeDetailActivity.Companion;
        Context context = this.view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        Intrinsics.checkExpressionValueIsNotNull(conceptId, "concept_id");
        Intrinsics.checkExpressionValueIsNotNull(createTime, "create_time");
        companion.start(context, conceptId, createTime, otherConcepts, SubscribeDetailActivity.Companion.getFROM_SEARCH());
    }
}
