/*
 * Opens the detail screen for the tapped subscription record. The record's id and day_time are
 * read from the adapter's JSON items, then passed on together with the fragment's subscribe infos
 * and the default origin.
 */
package app.home.found;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SubscribeRecordClickListener implements View.OnClickListener {
    public final SubscribeFragment.SubscribeAdapter.ContentViewHolder holder;

    public SubscribeRecordClickListener(SubscribeFragment.SubscribeAdapter.ContentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // Looked up at click time, so the position matches the row's place after any inserts or
        // removals.
        JSONObject item = holder.adapter.items.getJSONObject(holder.getAdapterPosition());
        String id = item.getString("id");
        String dateTime = item.getString("day_time");
        SubscribeDetailActivity.Companion detailStarter = SubscribeDetailActivity.Companion;
        Context context = holder.adapter.fragment.getContext();
        // A fragment with no context throws a NullPointerException here instead of starting the
        // screen.
        if (context == null) {
            Intrinsics.throwNpe();
        }

        detailStarter.start(context, id, dateTime, SubscribeFragment.getSubscribeInfos(holder.adapter.fragment), SubscribeDetailActivity.Companion.getFROM_DEFAULT());
    }
}
