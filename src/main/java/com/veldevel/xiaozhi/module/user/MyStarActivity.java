/*
 * Shows the records returned by getMyLikeRecords as a paged list with pull-to-refresh and
 * load-more. onResume calls loadData, which calls fetchStars with the current time in milliseconds
 * as the cursor and page 0. fetchStars sends only that cursor to the server and hands the page
 * number to a StarListCallback. showStars then replaces or appends rows and keeps the create_time
 * of the last row in lastCreateTime, which getLastCreateTime exposes for requesting later pages.
 * The static helpers give the listener and callback classes a way into these instance methods.
 */
package com.veldevel.xiaozhi.module.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.manager.ServiceProvider;
import app.user.listeners.MyStarLoadMoreListener;
import app.user.listeners.MyStarRefreshListener;
import app.user.listeners.MyStarSearchClick;
import app.user.listeners.MyStarSubscribeClick;
import app.user.listeners.StarListCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

public final class MyStarActivity extends BaseActivity {
    /**
     * Created on the first non-empty page-0 result and reused afterwards; while it is null, a
     * later page that arrives has nothing to append to.
     */
    public StarAdapter adapter;
    public String lastCreateTime;
    /**
     * Raw map from boxed Integer view id to View, created lazily by findViewCached.
     */
    public HashMap viewCache;

    public static final String getLastCreateTime(MyStarActivity activity) {
        return activity.lastCreateTime;
    }

    public static final void accessLoadData(MyStarActivity activity) {
        activity.loadData();
    }

    /**
     * Starts over from the newest records: the current time in milliseconds is the cursor, and
     * page 0 makes showStars replace the list rather than append to it.
     */
    public final void loadData() {
        fetchStars(new StringBuilder("").append(System.currentTimeMillis()).toString(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fav);

        ((Titlebar) this.findViewCached(R.id.titleBar)).setTitle("我的点赞");
        ((Titlebar) this.findViewCached(R.id.titleBar)).setTitleColor(Color.parseColor("#333333"));
        ((Titlebar) this.findViewCached(R.id.titleBar)).showLeftArrow();

        ImageView rightView = new ImageView(this);
        rightView.setImageResource(R.mipmap.icon_search);
        ((Titlebar) this.findViewCached(R.id.titleBar)).setRightView(rightView);
        ((Titlebar) this.findViewCached(R.id.titleBar)).getRightView().setOnClickListener(new MyStarSearchClick(this));

        TextView noDataText = (TextView) this.findViewCached(R.id.tvNoData);
        noDataText.setText("你还没有点赞内容哦~");

        RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.recycleView);
        recyclerView.setLayoutManager((new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)));

        MyRefreshLayout refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setFooterHeight(30f);
        refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new MyStarLoadMoreListener(this));
        refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new MyStarRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first start, since onResume follows onCreate, so the initial load and every
        // return to this screen reload from page 0.
        loadData();
    }

    public static final void accessFetchStars(MyStarActivity activity, String createTime, int page) {
        activity.fetchStars(createTime, page);
    }

    public static final void accessShowStars(MyStarActivity activity, JSONArray array, int page) {
        activity.showStars(array, page);
    }

    // The names the listeners and the request callback call.
    public static final void reload(MyStarActivity activity) {
        accessLoadData(activity);
    }

    public static final void fetchStars(MyStarActivity activity, String createTime, int page) {
        accessFetchStars(activity, createTime, page);
    }

    public static final void showStars(MyStarActivity activity, JSONArray array, int page) {
        accessShowStars(activity, array, page);
    }

    public final void fetchStars(String createTime, int page) {
        // The page number travels only inside the callback; the request itself carries just
        // createTime.
        StarListCallback callback = new StarListCallback(this, page, this, false, true);

        ApiService service = ServiceProvider.INSTANCE.getAltService(ApiService.class);
        // The response passes through ObserveOnTransformer and then ResponseTransformer before it
        // reaches the callback.
        service.getMyLikeRecords(createTime).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(callback);
    }

    public final void showStars(JSONArray array, int page) {
        RecyclerView recyclerView;
        // A null array and an empty array both go to the else branch below.
        if (array != null && array.size() > 0) {
            recyclerView = (RecyclerView) this.findViewCached(R.id.recycleView);
            recyclerView.setVisibility(View.VISIBLE);
            View noDataView = this.findViewCached(R.id.llNoData);
            noDataView.setVisibility(View.GONE);
            SmartRefreshLayout refreshLayout;
            if (page == 0) {
                ((MyRefreshLayout) this.findViewCached(R.id.refreshLayout)).resetNoMoreData();
                refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                StarAdapter current = this.adapter;
                if (current == null) {
                    this.adapter = new StarAdapter(array);
                    recyclerView = (RecyclerView) this.findViewCached(R.id.recycleView);
                    recyclerView.setAdapter(this.adapter);
                } else if (current != null) {
                    // Replaces the rows in place: items is the JSONArray the adapter was built
                    // with, so the same adapter object is kept and only told to redraw.
                    current.items.clear();
                    current.items.addAll(array);
                    current.notifyDataSetChanged();
                }
            } else {
                refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }

                // If no adapter exists yet, the rows of this later page are dropped.
                StarAdapter current = this.adapter;
                if (current != null) {
                    current.items.addAll(array);
                    current.notifyDataSetChanged();
                }
            }

            // Cursor for the next page. With rows whose create_time values are a, b and c,
            // lastCreateTime becomes c. An empty result leaves it unchanged.
            this.lastCreateTime = array.getJSONObject(array.size() - 1).getString("create_time");
        } else {
            ((MyRefreshLayout) this.findViewCached(R.id.refreshLayout)).resetNoMoreData();
            SmartRefreshLayout refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }

            refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }

            refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Only an empty first page swaps the list for the empty view; an empty later page
            // keeps the rows already shown.
            if (page == 0) {
                recyclerView = (RecyclerView) this.findViewCached(R.id.recycleView);
                recyclerView.setVisibility(View.GONE);
                View noDataView = this.findViewCached(R.id.llNoData);
                noDataView.setVisibility(View.VISIBLE);
            }
        }

    }

    // Looks a view up once and caches it by id.
    public View findViewCached(int id) {
        // Lazy creation lets the first call work without any setup in the constructor.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A missing id stores null, so that id is looked up again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Binds each JSONObject in items to one item_star row, with guide_name as the title and
     * concept_name as the intro.
     */
    public final class StarAdapter extends RecyclerView.Adapter<StarAdapter.StarViewHolder> {
        public JSONArray items;

        public StarAdapter(JSONArray array) {
            super();
            this.items = array;
        }

        @Override
        public void onBindViewHolder(StarViewHolder holder, int position) {
            JSONObject data = items.getJSONObject(position);
            holder.tvTitle.setText(data.getString("guide_name"));
            holder.tvIntro.setText(data.getString("concept_name"));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public StarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star, parent, false);
            StarViewHolder holder = new StarViewHolder(view);
            return holder;
        }

        public final class StarViewHolder extends RecyclerView.ViewHolder {
            /**
             * Gives code that holds only the holder, such as its click listener, a path to the
             * owning adapter.
             */
            public final StarAdapter adapter = StarAdapter.this;
            public final TextView tvTitle;
            public final TextView tvIntro;

            public StarViewHolder(View view) {
                super(view);
                tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                tvIntro = (TextView) view.findViewById(R.id.tvIntro);
                // Each holder gets its own listener, built from the holder and its root view.
                view.setOnClickListener(new MyStarSubscribeClick(this, view));
            }
        }
    }
}
