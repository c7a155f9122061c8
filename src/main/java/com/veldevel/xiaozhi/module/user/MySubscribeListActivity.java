/*
 * Shows the guides returned by getMySubscribedGuides as a paged list with pull-to-refresh and
 * load-more, and lets each row toggle a hidden state. onResume calls loadData, which requests page
 * 0 with the current time in milliseconds through a SubscribeListCallback. showSubscribes replaces
 * or appends rows and keeps the last row's create_time in lastCreateTime as the cursor for the
 * next page. toggleHideStatus reads a row's stored flag and sends the opposite request, passing
 * the adapter and the position to its callback. SubscribeAdapter renders the price, start date,
 * cover image and a day-by-day progress count from each JSON row.
 */
package com.veldevel.xiaozhi.module.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import app.image.ImageLoaderKt;
import app.manager.ServiceProvider;
import app.user.listeners.MySubscribeItemClick;
import app.user.listeners.MySubscribeLoadMoreListener;
import app.user.listeners.MySubscribeRefreshListener;
import app.user.listeners.MySubscribeSearchClick;
import app.user.listeners.SubscribeHideCallback;
import app.user.listeners.SubscribeHideClick;
import app.user.listeners.SubscribeListCallback;
import app.user.listeners.SubscribeShowCallback;
import app.keyboard.DateFormatter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

public final class MySubscribeListActivity extends BaseActivity {
    /**
     * Created on the first non-empty page-0 result. While it is null, later pages are dropped and
     * toggleHideStatus does nothing.
     */
    public SubscribeAdapter adapter;
    public String lastCreateTime;
    /**
     * Raw map from boxed Integer view id to View, created lazily by findViewCached.
     */
    public HashMap viewCache;

    public static final String getLastCreateTime(MySubscribeListActivity activity) {
        return activity.lastCreateTime;
    }

    public static final void accessLoadData(MySubscribeListActivity activity) {
        activity.loadData();
    }

    /**
     * Starts over from the newest records: the current time in milliseconds is the cursor, and
     * page 0 makes showSubscribes replace the list rather than append to it.
     */
    public final void loadData() {
        fetchSubscribes(new StringBuilder("").append(System.currentTimeMillis()).toString(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);

        ((Titlebar) this.findViewCached(R.id.titleBar)).setTitle("我的订阅");
        ((Titlebar) this.findViewCached(R.id.titleBar)).setTitleColor(Color.parseColor("#333333"));
        ((Titlebar) this.findViewCached(R.id.titleBar)).showLeftArrow();

        ImageView rightView = new ImageView(this);
        rightView.setImageResource(R.mipmap.icon_search);
        ((Titlebar) this.findViewCached(R.id.titleBar)).setRightView(rightView);
        ((Titlebar) this.findViewCached(R.id.titleBar)).getRightView().setOnClickListener(new MySubscribeSearchClick(this));

        TextView noDataText = (TextView) this.findViewCached(R.id.tvNoData);
        noDataText.setText("你还没有订阅内容哦~");

        RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.recycleView);
        recyclerView.setLayoutManager((new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)));

        MyRefreshLayout refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setFooterHeight(30f);
        refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setOnLoadMoreListener(new MySubscribeLoadMoreListener(this));
        refreshLayout = (MyRefreshLayout) this.findViewCached(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new MySubscribeRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first start, since onResume follows onCreate, so the initial load and every
        // return to this screen reload from page 0.
        loadData();
    }

    public static final void accessFetchSubscribes(MySubscribeListActivity activity, String createTime, int page) {
        activity.fetchSubscribes(createTime, page);
    }

    public static final void accessShowSubscribes(MySubscribeListActivity activity, JSONArray array, int page) {
        activity.showSubscribes(array, page);
    }

    // The names the listeners and the request callback call.
    public static final void reload(MySubscribeListActivity activity) {
        accessLoadData(activity);
    }

    public static final void fetchSubscribes(MySubscribeListActivity activity, String createTime, int page) {
        accessFetchSubscribes(activity, createTime, page);
    }

    public static final void showSubscribes(MySubscribeListActivity activity, JSONArray array, int page) {
        accessShowSubscribes(activity, array, page);
    }

    public final void fetchSubscribes(String createTime, int page) {
        // The page number travels only inside the callback; the request itself carries just
        // createTime.
        SubscribeListCallback callback = new SubscribeListCallback(this, page, this, false, true);

        ApiService service = ServiceProvider.INSTANCE.getAltService(ApiService.class);
        // The response passes through ObserveOnTransformer and then ResponseTransformer before it
        // reaches the callback.
        service.getMySubscribedGuides(createTime).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(callback);
    }

    public final void showSubscribes(JSONArray array, int page) {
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

                SubscribeAdapter current = this.adapter;
                if (current == null) {
                    this.adapter = new SubscribeAdapter(array);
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
                SubscribeAdapter current = this.adapter;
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

    /**
     * Flips the hidden state of the row at position, which must be a valid index into
     * adapter.items. The request is chosen from the stored flag. When the flag is true,
     * dehideSubscriptionStatus is sent with a SubscribeShowCallback. When it is false,
     * hideSubscriptionStatus is sent with a SubscribeHideCallback. Both callbacks receive the
     * adapter and the position. The row's own JSON is not changed here.
     */
    public static final void toggleHideStatus(MySubscribeListActivity activity, int position) {
        SubscribeAdapter adapter = activity.adapter;
        if (adapter != null) {
            JSONObject data = adapter.items.getJSONObject(position);
            String guideId = data.getString("guide_id");
            // hidden_status must be present in the row, because the Boolean is unboxed by the test
            // below.
            Boolean hideStatus = data.getBoolean("hidden_status");

            if (hideStatus) {
                ApiService service = ServiceProvider.INSTANCE.getAltService(ApiService.class);
                service.dehideSubscriptionStatus(guideId).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new SubscribeShowCallback(adapter, activity, true, true, activity, position));
            } else {
                ApiService service = ServiceProvider.INSTANCE.getAltService(ApiService.class);
                service.hideSubscriptionStatus(guideId).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new SubscribeHideCallback(adapter, activity, true, true, activity, position));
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
     * Renders each JSONObject in items as one item_subscribe row; the nested guide_info object
     * supplies the title, avatar and concept count.
     */
    public final class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder> {
        public JSONArray items;
        /**
         * Exposes the owning activity to code that holds only the adapter.
         */
        public final MySubscribeListActivity activity = MySubscribeListActivity.this;

        public SubscribeAdapter(JSONArray array) {
            super();
            this.items = array;
        }
        @Override
        public void onBindViewHolder(SubscribeViewHolder holder, int position) {
            JSONObject data = items.getJSONObject(position);

            // The icon follows the stored flag. As in toggleHideStatus, hidden_status must be
            // present because the Boolean is unboxed.
            Boolean hideStatus = data.getBoolean("hidden_status");
            if (hideStatus) {
                holder.getHideStatusView().setImageResource(R.mipmap.guide_hide);
            } else {
                holder.getHideStatusView().setImageResource(R.mipmap.guide_show);
            }
            String purchasePrice = data.getString("purchase_price");
            // A missing or empty price, or exactly "0", shows "免费". Any other string, such as
            // "12", is shown as "12参点".
            if (TextUtils.isEmpty(purchasePrice) || "0".equals(purchasePrice)) {
                TextView countView = holder.getCountView();
                countView.setText("免费");
            } else {
                TextView countView = holder.getCountView();
                countView.setText(purchasePrice + "参点");
            }

            TextView textView = holder.tvTitle;
            textView.setText(data.getJSONObject("guide_info").getString("guide_name"));
            textView = holder.tvIntro;
            StringBuilder builder = new StringBuilder("订阅起始：");
            DateFormatter.Companion formatter = DateFormatter.Companion;
            String pattern = DateFormatter.Companion.getFORMAT_YMD_CN();
            // create_time is multiplied by 1000 before formatting, the same
            // seconds-to-milliseconds scaling that the progress count below uses.
            StringBuilder introText = builder.append(formatter.format(data.getLong("create_time") * (long) 1000, pattern));
            textView.setText(introText.toString());

            ImageView urlView = holder.getCoverView();
            ImageView avatar = holder.getCoverView();
            Context context = avatar.getContext();
            ImageLoaderKt.loadRoundedCorners(urlView, context, new StringBuilder("http://").append(data.getJSONObject("guide_info").getString("guide_avatar_address")).toString(), 8.0f, false, false, false, false, -1);

            TextView progress = holder.tvProgress;
            // Hidden again on every bind because holders are recycled. It becomes visible only
            // when all the checks below pass.
            progress.setVisibility(View.GONE);
            try {
                JSONObject guideInfo = data.getJSONObject("guide_info");
                if (guideInfo.containsKey("public_concept_ids")) {
                    Object conceptIds = guideInfo.get("public_concept_ids");
                    // Only a non-empty JSONObject counts, and its number of keys is the total
                    // shown after the slash. An array or an empty object leaves progress hidden.
                    if (conceptIds instanceof JSONObject && ((JSONObject) conceptIds).size() > 0) {
                        int guideSize = ((JSONObject) conceptIds).size();
                        Long createTime = data.getLong("create_time");
                        if (createTime > 0L) {
                            // Whole days since subscribing, compared against the number of published concepts
                            long elapsed = System.currentTimeMillis();
                            long millisPerSecond = 1000;
                            elapsed -= createTime * millisPerSecond;
                            long millisPerDay = 86400000;
                            // Whole elapsed days, truncated toward zero. For example, a
                            // subscription made 50 hours ago gives 180,000,000 / 86,400,000 = 2.
                            int days = (int) (elapsed / millisPerDay);
                            TextView progressView = holder.tvProgress;
                            progressView.setVisibility(View.VISIBLE);
                            // Day numbering starts at 1. With 5 concepts, days 0 to 4 show 1/5 to
                            // 5/5. From days = 5 on, 6 > 5, and the row shows "已完结" instead.
                            if (days + 1 > guideSize) {
                                progressView = holder.tvProgress;
                                progressView.setText("已完结");
                            } else {
                                progressView = holder.tvProgress;
                                progressView.setText(String.valueOf(days + 1) + "/" + guideSize);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors inside this block are only logged. Progress keeps whatever visibility it
                // had reached, which is hidden unless the failure came after it was shown.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();

        }

        @Override
        public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe, parent, false);
            SubscribeViewHolder holder = new SubscribeViewHolder(view);
            return holder;
        }

        public final class SubscribeViewHolder extends RecyclerView.ViewHolder {
            /**
             * Gives code that holds only the holder, such as its listeners, a path to the owning
             * adapter.
             */
            public final SubscribeAdapter adapter = SubscribeAdapter.this;
            public final TextView tvTitle;
            public final TextView tvIntro;
            public final ImageView ivCover;
            public final TextView tvCount;
            public final TextView tvProgress;
            public final ImageView ivHideStatus;

            public SubscribeViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvIntro = (TextView) itemView.findViewById(R.id.tvIntro);
                ivCover = (ImageView) itemView.findViewById(R.id.ivCover);
                tvCount = (TextView) itemView.findViewById(R.id.tvCount);
                tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
                ivHideStatus = (ImageView) itemView.findViewById(R.id.ivHideStatus);
                // The row click and the hide-icon click get separate listeners. The icon listener
                // is built from the holder alone.
                itemView.setOnClickListener(new MySubscribeItemClick(this, itemView));
                ivHideStatus.setOnClickListener(new SubscribeHideClick(this));
            }

            public final ImageView getCoverView() {
                return ivCover;
            }

            public final ImageView getHideStatusView() {
                return ivHideStatus;
            }

            public final TextView getCountView() {
                return tvCount;
            }
        }
    }


}
