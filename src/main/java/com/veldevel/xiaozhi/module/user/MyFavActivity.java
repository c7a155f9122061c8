/*
 * Shows the user's favorites with pull to refresh and paged loading. A reload requests
 * getMyArchiveRecords starting from the current time. Each non-empty result stores its last item's
 * create_time in lastCreateTime, which getLastCreateTime exposes for the next page. refreshType
 * rides along through FavRequestCallback to showFavorites. showFavorites replaces the adapter's
 * items for 0 or appends for any other value, and switches between the list and the empty view.
 * onResume reloads every time the screen is shown, including the first time after onCreate.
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
import app.user.listeners.FavItemClickListener;
import app.user.listeners.FavRequestCallback;
import app.user.listeners.FavSearchClickListener;
import app.user.listeners.FavLoadMoreListener;
import app.user.listeners.FavRefreshListener;
import app.util.text.StringHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;
import com.veldevel.xiaozhi.widget.Titlebar;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MyFavActivity extends BaseActivity {

    /**
     * Created by the first non-empty replace result and reused afterwards. While it is null, a
     * non-empty append result is not shown.
     */
    public FavAdapter adapter;
    /**
     * Null until a non-empty result arrives. A reload never clears it; only the next non-empty
     * result overwrites it.
     */
    public String lastCreateTime;
    public HashMap viewCache;

    // Static accessors used by the listeners and request callback.
    public static final void accessFetchFavorites(MyFavActivity activity, String createTime, int refreshType) {
        activity.fetchFavorites(createTime, refreshType);
    }

    public static final void accessReloadFavorites(MyFavActivity activity) {
        activity.reloadFavorites();
    }

    public static final String getLastCreateTime(MyFavActivity activity) {
        return activity.lastCreateTime;
    }

    public static final void accessShowFavorites(MyFavActivity activity, JSONArray array, int refreshType) {
        activity.showFavorites(array, refreshType);
    }

    // The names the listeners and the request callback call.
    public static final void requestFavorites(MyFavActivity activity, String createTime, int refreshType) {
        accessFetchFavorites(activity, createTime, refreshType);
    }

    public static final void reloadFavorites(MyFavActivity activity) {
        accessReloadFavorites(activity);
    }

    public static final void applyFavorites(MyFavActivity activity, JSONArray array, int refreshType) {
        accessShowFavorites(activity, array, refreshType);
    }

    /**
     * createTime goes straight to getMyArchiveRecords. refreshType travels through FavRequestCallback so
     * the result can be replaced or appended.
     */
    public final void fetchFavorites(String createTime, int refreshType) {
        // refreshType is stored in the callback so that its result reaches showFavorites with the
        // same type this request was made with.
        FavRequestCallback callback = new FavRequestCallback(this, refreshType, this, false, true);
        ServiceProvider.INSTANCE.getAltService(ApiService.class)
                .getMyArchiveRecords(createTime)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(callback);
    }

    public final void reloadFavorites() {
        // Reload always replaces (type 0). createTime ends with the current epoch milliseconds, e.g.
        // "…1700000000000".
        fetchFavorites(StringHelper.newBuilder("").append(System.currentTimeMillis()).toString(), 0);
    }

    // refreshType 0 replaces the list, any other value appends to it.
    public final void showFavorites(JSONArray array, int refreshType) {
        // A null array and an empty array both take the else branch below.
        if (array != null && array.size() > 0) {

            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycleView);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycleView");
            recyclerView.setVisibility(View.VISIBLE);
            View linearLayout = findCachedView(R.id.llNoData);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llNoData");
            linearLayout.setVisibility(View.GONE);
            FavAdapter current;
            // Replace path: resetNoMoreData clears an earlier no-more-data state, so load more
            // works again after a refresh.
            if (refreshType == 0) {
                ((MyRefreshLayout) this.findCachedView(R.id.refreshLayout)).resetNoMoreData();
                SmartRefreshLayout refreshLayout = (MyRefreshLayout) this.findCachedView(R.id.refreshLayout);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // The first replace creates the adapter and attaches it. Later replaces reuse it,
                // so the RecyclerView keeps a single adapter.
                current = adapter;
                if (current == null) {
                    adapter = new FavAdapter(array);
                    RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycleView);
                    Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recycleView");
                    recyclerView2.setAdapter(adapter);
                } else {
                    // clear then addAll swaps the contents in place, and notifyDataSetChanged
                    // redraws every row.
                    current.items.clear();
                    current.items.addAll(array);
                    current.notifyDataSetChanged();
                }
            } else {
                // Append path: only the load-more animation is ended here, and the new rows go
                // after the existing ones.
                SmartRefreshLayout refreshLayout2 = ((MyRefreshLayout) this.findCachedView(R.id.refreshLayout));
                if (refreshLayout2 != null) {
                    refreshLayout2.finishLoadMore();
                }
                current = adapter;
                // Without an adapter the page is not shown, but lastCreateTime below is still
                // moved forward.
                if (current != null) {
                    current.items.addAll(array);
                    current.notifyDataSetChanged();
                }
            }

            // Cursor for the next page: for a result of 3 items, the third item's create_time
            // string becomes lastCreateTime.
            JSONObject jSONObject = array.getJSONObject(array.size() - 1);
            lastCreateTime = jSONObject.getString("create_time");

        } else {
            ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).resetNoMoreData();
            SmartRefreshLayout refreshLayout3 = (MyRefreshLayout) findCachedView(R.id.refreshLayout);
            if (refreshLayout3 != null) {
                refreshLayout3.finishRefresh();
            }
            SmartRefreshLayout refreshLayout5 = (MyRefreshLayout) findCachedView(R.id.refreshLayout);
            if (refreshLayout5 != null) {
                refreshLayout5.finishLoadMore();
            }
            SmartRefreshLayout refreshLayout4 = (MyRefreshLayout) findCachedView(R.id.refreshLayout);
            if (refreshLayout4 != null) {
                refreshLayout4.finishLoadMoreWithNoMoreData();
            }
            // Only a replace switches to the empty view. An empty append leaves the existing list
            // on screen.
            if (refreshType == 0) {
                RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.recycleView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "recycleView");
                recyclerView3.setVisibility(View.GONE);
                View view = findCachedView(R.id.llNoData);
                Intrinsics.checkExpressionValueIsNotNull(view, "llNoData");
                view.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fav);
        ((Titlebar) findCachedView(R.id.titleBar)).setTitle("我的收藏");
        ((Titlebar) findCachedView(R.id.titleBar)).setTitleColor(Color.parseColor("#333333"));

        ((Titlebar) findCachedView(R.id.titleBar)).showLeftArrow();
        // The search icon is built in code and becomes the title bar's right view before the click
        // listener is attached through getRightView.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.icon_search);
        ((Titlebar) findCachedView(R.id.titleBar)).setRightView(imageView);
        ((Titlebar) findCachedView(R.id.titleBar)).getRightView().setOnClickListener(new FavSearchClickListener(this));
        TextView tvNoData = (TextView) findCachedView(R.id.tvNoData);
        Intrinsics.checkExpressionValueIsNotNull(tvNoData, "tvNoData");
        tvNoData.setText("你还没有收藏内容哦~");
        RecyclerView recycleView = (RecyclerView) findCachedView(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recycleView, "recycleView");
        recycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableRefresh(true);
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableLoadMore(true);
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setFooterHeight(30.0f);
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setOnLoadMoreListener(new FavLoadMoreListener(this));
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshListener(new FavRefreshListener(this));
    }

    /**
     * An inner, not static, class, so each adapter holds a reference to the activity. items is the
     * JSONArray given to the constructor, and showFavorites mutates it directly.
     */
    public final class FavAdapter  extends RecyclerView.Adapter {

        /**
         * Row count follows items.size(). After changing it, notifyDataSetChanged must be called,
         * as showFavorites does.
         */
        public JSONArray items;

        public final class FavViewHolder extends RecyclerView.ViewHolder {
            public final FavAdapter adapter = FavAdapter.this;

            public final TextView introView;
            public final TextView titleView;

            public FavViewHolder(View view) {
                super(view);
                if (view == null) {

                    Intrinsics.checkNotNullParameter(null, "itemView");
                    throw null;
                }
                // These ids come from com.veldevel.xiaozhi.R, not this package's R. They must
                // match the ids inside item_fav.
                titleView = view.findViewById(com.veldevel.xiaozhi.R.id.tvTitle);
                introView = view.findViewById(com.veldevel.xiaozhi.R.id.tvIntro);
                // The click listener receives both this holder and the item view.
                itemView.setOnClickListener(new FavItemClickListener(this, view));
            }
        }

        public FavAdapter(JSONArray array) {

            // A null array throws through Intrinsics, so items is never null after construction.
            if (array == null ) {
                Intrinsics.checkNotNullParameter(null, "array");
                throw null;

            } else
                this.items = array;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                Intrinsics.checkNotNullParameter(null, "holder");
                throw null;
            }
            FavViewHolder holderNew = (MyFavActivity.FavAdapter.FavViewHolder) holder;
            // Row position shows items[position]: guide_name as the title and concept_name as the intro.
            JSONObject jSONObject = items.getJSONObject(position);

            StringHelper.setTextFromJson(holderNew.titleView,"holder.tvTitle", jSONObject,"guide_name" );
            StringHelper.setTextFromJson(holderNew.introView,"holder.tvIntro", jSONObject,"concept_name" );

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public FavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(null, "parent");
                throw null;
            }
            // With attachToRoot false, the parent only supplies layout parameters and the
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fav, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026item_fav, parent, false)");
            return new FavViewHolder(view);
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to this screen. The list is therefore reloaded
        // from the current time each time, replacing any pages loaded earlier.
        super.onResume();
        reloadFavorites();
    }

    public View findCachedView(int id) {
        // The map is created on first use. A null lookup is cached as null and retried on the next
        // call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);

        }
        return view;

    }

}
