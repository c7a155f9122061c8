/*
 * Builds a page block in code: a bold title above a vertical RecyclerView of guides. bindData sets
 * the title from block_name and installs a fresh GuideAdapter over guide_list. onDataLoaded parses
 * a JSON string and rebinds through the same path. The adapter builds each row as two stacked
 * TextViews and fills them from guide_name and guide_subtitle by position, and each holder
 * attaches a GuideItemClickListener that receives it.
 */
package com.veldevel.xiaozhi.module.home.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.page.guide.GuideItemClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.module.home.view.BasePageView;

/**
 * "guide-list-view" 块：块名 + 套卡列表（guide_list），点击进入套卡详情
 */
public final class GuideListView extends BasePageView {
    public TextView tvBlockName;
    public RecyclerView listView;
    public GuideAdapter adapter;

    public GuideListView(Context context) {
        super(context);
        // dp rounds to the nearest pixel: 16 dp at density 1.8 is 28.8, plus 0.5 gives 29.3, which
        // casts to 29.
        int padding = dp(16);
        this.tvBlockName = new TextView(context);
        this.tvBlockName.setTextColor(Color.parseColor("#000000"));
        this.tvBlockName.setTextSize(18.0F);
        this.tvBlockName.setTypeface(Typeface.DEFAULT_BOLD);
        this.tvBlockName.setPadding(padding, padding, padding, dp(8));
        addView(this.tvBlockName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.listView = new RecyclerView(context);
        this.listView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list does not pass scroll deltas to a nested-scrolling
        // parent. Its WRAP_CONTENT height lets the block grow with its rows.
        this.listView.setNestedScrollingEnabled(false);
        addView(this.listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(JSONObject json) {
        // blockData is set before any read, so a null json leaves blockData null and then throws
        // on block_name.
        this.blockData = json;
        this.tvBlockName.setText(json.getString("block_name"));
        JSONArray guides = json.getJSONArray("guide_list");
        // Each bind replaces the adapter instead of updating it. A missing guide_list becomes an
        // empty array, which gives zero rows.
        this.adapter = new GuideAdapter(guides != null ? guides : new JSONArray(), this.listView);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onDataLoaded(String data) {
        // The whole string is parsed as a block object, so loaded data needs block_name and
        // guide_list like a bound block, and it replaces blockData.
        bindData(JSON.parseObject(data));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    public static final class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {
        public final JSONArray data;
        public final RecyclerView listView;

        public GuideAdapter(JSONArray data, RecyclerView listView) {
            this.data = data;
            this.listView = listView;
        }

        public final JSONArray getData() {
            return this.data;
        }

        public final RecyclerView getListView() {
            return this.listView;
        }

        @Override
        public int getItemCount() {
            // When the adapter is built by bindData, data is never null, because a missing
            // guide_list arrives as an empty array.
            return this.data.size();
        }

        @Override
        public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // Padding here is truncated, not rounded like dp: 10 dp at density 2.75 gives 27.5,
            // which casts to 27.
            row.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
            // RecyclerView.LayoutParams with MATCH_PARENT width makes each row span the list's
            // width.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(context);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(16.0F);
            row.addView(name);
            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor("#999999"));
            subtitle.setTextSize(13.0F);
            row.addView(subtitle);
            // The two TextViews are handed to the holder, so binding needs no view lookups.
            return new GuideViewHolder(this, row, name, subtitle);
        }

        @Override
        public void onBindViewHolder(GuideViewHolder holder, int position) {
            // A guide missing guide_name or guide_subtitle gives null from getString, and the
            // TextView shows null as empty text.
            JSONObject guide = this.data.getJSONObject(position);
            holder.tvName.setText(guide.getString("guide_name"));
            holder.tvSubtitle.setText(guide.getString("guide_subtitle"));
        }

        public static final class GuideViewHolder extends RecyclerView.ViewHolder {
            public final GuideAdapter adapter;
            public final TextView tvName;
            public final TextView tvSubtitle;

            public GuideViewHolder(GuideAdapter adapter, View itemView, TextView tvName, TextView tvSubtitle) {
                super(itemView);
                this.adapter = adapter;
                this.tvName = tvName;
                this.tvSubtitle = tvSubtitle;
                // The listener is set once when the holder is created, not on each bind. It
                // receives the holder, through which it can reach the adapter.
                itemView.setOnClickListener(new GuideItemClickListener(this));
            }

            public final GuideAdapter getAdapter() {
                return this.adapter;
            }
        }
    }
}
