/*
 * Fetches pages of records through ApiService.getMyConceptList and shows them in a RecyclerView
 * grouped by day, with pull-to-refresh and load-more. loadPage sends the request, and
 * SubscribeCallback passes the response to buildItems, which flattens each day into a header row
 * followed by its record rows. The response then goes to showResult, which replaces the adapter's
 * rows for type 0 or appends to them for type 1. showResult also stores the day_time of the page's
 * last row in lastDay, which LoadMoreListener sends as the next timestamp, and rebuilds
 * subscribeInfos from the content rows. onResume and RefreshListener both restart from timestamp
 * "-1".
 */
package app.home.found;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.model.SubscribeInfo;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.base.ApiService;
import app.base2.BaseFragment;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.keyboard.DateFormatter;
import app.manager.ServiceProvider;
import app.manager.XiaozhiDataManager;
import app.util.text.StringHelper;
import unnamed.SearchRecordClickListener;

public final class SubscribeFragment extends BaseFragment {
    public LinearLayout llNoLogin;
    public MyRefreshLayout refreshLayout;
    public RecyclerView recycleView;
    public LinearLayout llNoData;
    public TextView tvGuideShow;
    public Button btnLogin;
    /**
     * Holds the day_time of the last row of the most recently shown non-empty page and is sent as
     * the next load-more timestamp. It is null until then, which keeps LoadMoreListener from
     * requesting anything.
     */
    public String lastDay;
    /**
     * Holds one SubscribeInfo of day_time and id for each content row in the adapter, rebuilt in
     * full by showResult after every non-empty page.
     */
    public ArrayList<SubscribeInfo> subscribeInfos = new ArrayList<>();
    /**
     * Created by the first non-empty page that arrives with type 0; later pages reuse it.
     */
    public SubscribeAdapter adapter;
    public HashMap cache;

    /**
     * These static entry points let LoadMoreListener, RefreshListener and SubscribeCallback reach
     * this fragment's state and methods.
     */
    public static final JSONArray buildItemsFrom(SubscribeFragment fragment, JSONArray input) {
        return fragment.buildItems(input);
    }

    public static final String getLastDay(SubscribeFragment fragment) {
        return fragment.lastDay;
    }

    public static final ArrayList getSubscribeInfos(SubscribeFragment fragment) {
        return fragment.subscribeInfos;
    }

    public static final MyRefreshLayout getRefreshLayout(SubscribeFragment fragment) {
        return fragment.refreshLayout;
    }

    public static final void reloadFirstPage(SubscribeFragment fragment) {
        fragment.loadPage("-1", 0);
    }

    public static final Activity getHostActivity(SubscribeFragment fragment) {
        return fragment.getMActivity();
    }

    public static final void loadPageFrom(SubscribeFragment fragment, String timeStamp, int type) {
        fragment.loadPage(timeStamp, type);
    }

    @NotNull
    public final JSONArray buildItems(@NotNull JSONArray input) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < input.size(); i++) {
            JSONObject item = new JSONObject();
            JSONObject jsonObj = input.getJSONObject(i);
            String day_time = jsonObj.getString("day_time");
            jsonObj.getBoolean("read_status");
            item.put("day_time", day_time);
            item.put("viewType", 0);
            out.add(item);
            JSONObject recordIds = jsonObj.getJSONObject("record_ids");
            JSONObject recordInfos = jsonObj.getJSONObject("record_infos");
            // Each id in record_ids needs an object in record_infos, otherwise recordInfo is null
            // and getString throws.
            for (String id : recordIds.keySet()) {
                JSONObject recordInfo = recordInfos.getJSONObject(id);
                JSONObject item2 = new JSONObject();
                item2.put("concept_name", recordInfo.getString("concept_name"));
                item2.put("id", id);
                item2.put("day_time", day_time);
                item2.put("guide_name", recordInfo.getString("guide_name"));
                item2.put("viewType", 1);
                boolean isRead = recordIds.getBooleanValue(id);
                item2.put("read_status", isRead);
                out.add(item2);
            }
        }
        return out;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_home_subscribe;
    }

    @Override
    public void initViews(@Nullable View rootView, @Nullable Bundle savedInstanceState) {
        // With a null root view no views are bound and no listeners are set.
        if (rootView != null) {
            RelativeLayout rlSearch = rootView.findViewById(R.id.rlSearch);
            rlSearch.setOnClickListener(new SearchRecordClickListener(1, rootView));
            tvGuideShow = rootView.findViewById(R.id.tvGuideShow);
            btnLogin = rootView.findViewById(com.veldevel.xiaozhi.R.id.btnLogin);
            btnLogin.setOnClickListener(new SearchRecordClickListener(0, this));
            llNoLogin = rootView.findViewById(R.id.llNoLogin);
            refreshLayout = rootView.findViewById(com.veldevel.xiaozhi.R.id.refreshLayout);
            recycleView = rootView.findViewById(com.veldevel.xiaozhi.R.id.recycleView);
            llNoData = rootView.findViewById(com.veldevel.xiaozhi.R.id.llNoData);
            recycleView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
            // Both gestures are enabled; their listeners call back into loadPage with type 0 for
            // refresh and type 1 for load-more.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setFooterHeight(30.f);
            refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide text is shown only when no phone number is stored.
        if (TextUtils.isEmpty(XiaozhiDataManager.Companion.getGET_INSTANCE().getPhone())) {
            tvGuideShow.setVisibility(View.VISIBLE);
        }else{
            tvGuideShow.setVisibility(View.GONE);
        }
        // Every resume reloads from the first page, replacing the list.
        loadPage("-1",0);
    }

    /**
     * Nothing is requested without a host activity. timeStamp goes to getMyConceptList unchanged
     * ("-1" for the first page, an earlier lastDay for later ones), and type travels in the
     * callback to choose between replacing and appending.
     */
    public final void loadPage(String timeStamp, int type) {
        Activity mActivity = getMActivity();
        if (mActivity != null) {
            ApiService apiService = ServiceProvider.INSTANCE.getAltService(ApiService.class);
            // The callback is built with false for toastMessage and true for showLoading, which it
            // hands to ToastObserver.
            apiService.getMyConceptList(timeStamp).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new SubscribeCallback(mActivity, mActivity, false, true, this, timeStamp, type));
        }
    }



    /**
     * Renders the rows built by buildItems, choosing the layout from each row's viewType: 0 gives
     * a day header and any other value a record row.
     */
    final class SubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Held by reference: showResult clears, refills or appends to this same array and then
         * notifies.
         */
        public JSONArray items;
        public final SubscribeFragment fragment = SubscribeFragment.this;

        final class ContentViewHolder extends RecyclerView.ViewHolder {
            public final TextView tvTitle;
            public final TextView tvIntro;
            public final View viewReadStatus;
            public final SubscribeAdapter adapter = SubscribeAdapter.this;

            public ContentViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(com.veldevel.xiaozhi.R.id.tvTitle);
                tvIntro = itemView.findViewById(com.veldevel.xiaozhi.R.id.tvIntro);
                viewReadStatus = itemView.findViewById(R.id.viewReadStatus);
                itemView.setOnClickListener(new SubscribeRecordClickListener(this));
            }
        }

        private final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public final TextView tvMonth;
            public final TextView tvDayEng;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                tvMonth = itemView.findViewById(R.id.tvMonth);
                tvDayEng = itemView.findViewById(R.id.tvDayEng);
            }
        }


        public final JSONArray getItems() {
            return this.items;
        }

        public SubscribeAdapter(@NotNull JSONArray array) {
            super();
            this.items = array;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }


        @Override
        public int getItemViewType(int position) {
            return this.items.getJSONObject(position).getIntValue("viewType");
        }


        @Override
        public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
            JSONObject json = this.items.getJSONObject(position);
            List result = null;
            if (this.items.getJSONObject(position).getIntValue("viewType") == 0) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                // day_time is read as seconds and multiplied by 1000 for milliseconds before
                // formatting with FORMAT_YMD. The text is split on "-" and parts 1 and 2 fill
                // month and day, so a text shaped Y-M-D gives tvMonth M plus the month suffix and
                // tvDayEng D. A non-numeric day_time makes parseLong throw.
                String dateText = DateFormatter.Companion.formatDate(Long.parseLong(json.getString("day_time")) * 1000, DateFormatter.Companion.getFORMAT_YMD());
                if (dateText != null) {
                    result = Arrays.asList(dateText.split("-"));
                }
                if (result != null) {
                    headerViewHolder.tvMonth.setText((CharSequence) result.get(1) + "月");
                    headerViewHolder.tvDayEng.setText((CharSequence) result.get(2));
                } else {
                    headerViewHolder.tvMonth.setText("");
                    headerViewHolder.tvDayEng.setText("");
                }

            } else {
                ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
                // buildItems always sets read_status, so the unboxing has a value. A read record
                // hides the marker with INVISIBLE, which keeps its space in the layout.
                Boolean read_status = json.getBoolean("read_status");
                if (read_status) {
                    contentViewHolder.viewReadStatus.setVisibility(View.INVISIBLE);
                } else {
                    contentViewHolder.viewReadStatus.setVisibility(View.VISIBLE);
                }
                StringHelper.setTextFromJson(contentViewHolder.tvTitle, "contentViewHolder.tvTitle", json, "guide_name");
                StringHelper.setTextFromJson(contentViewHolder.tvIntro,  "contentViewHolder.tvIntro", json, "concept_name");
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // viewType 0 inflates the header layout and any other value a content row, matching
            // the casts in onBindViewHolder.
            if (viewType == 0) {
                @SuppressLint("ResourceType") View itemView = StringHelper.inflateView(parent,R.layout.item_subscribe_header, parent, false, "LayoutInflater.from(pare…be_header, parent, false)");
                return new HeaderViewHolder(itemView);
            } else {
                @SuppressLint("ResourceType") View itemView = StringHelper.inflateView(parent,R.layout.item_subscribe_content, parent, false, "LayoutInflater.from(pare…e_content, parent, false)");
                return new ContentViewHolder(itemView);
            }
        }
    }


    /**
     * Applies one page to the UI. For type 0 it resets the no-more-data state, ends the refresh
     * and replaces the adapter's rows, creating the adapter on first use; any other type ends the
     * load-more and appends. A null or empty page instead ends every animation and leaves the
     * footer in its no-more-data state, and on a reload it also swaps the list for the no-data
     * layout.
     */
    public static final void showResult(SubscribeFragment fragment, JSONArray result, int type) {
        // The not-logged-in layout is hidden on every result, empty or not.
        fragment.llNoLogin.setVisibility(View.GONE);
        if (result != null && result.size() > 0) {
            fragment.recycleView.setVisibility(View.VISIBLE);
            fragment.llNoData.setVisibility(View.GONE);
            if (type == 0) {
                fragment.refreshLayout.resetNoMoreData();
                fragment.refreshLayout.finishRefresh();
                if (fragment.adapter == null) {
                    fragment.adapter = fragment.new SubscribeAdapter(result);
                    fragment.recycleView.setAdapter(fragment.adapter);
                } else {
                    fragment.adapter.getItems().clear();
                    fragment.adapter.getItems().addAll(result);
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                fragment.refreshLayout.finishLoadMore();
                // If no adapter exists yet, an appended page is not displayed, though
                // subscribeInfos and lastDay below are still updated.
                if (fragment.adapter != null) {
                    fragment.adapter.getItems().addAll(result);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            // Rebuilt from all adapter rows, not only this page, so after an append it covers
            // every loaded record.
            fragment.subscribeInfos.clear();

            if (fragment.adapter != null) {
                JSONArray items = fragment.adapter.getItems();
                for (int i = 0; i < items.size(); i++) {
                    JSONObject json = items.getJSONObject(i);
                    if (Integer.valueOf(json.getIntValue("viewType")).equals(1)) {
                        ArrayList<SubscribeInfo> infos = fragment.subscribeInfos;
                        String dayTime = json.getString("day_time");
                        String id = json.getString("id");

                        infos.add(new SubscribeInfo(dayTime, id));
                    }
                }
            }

            // Because every row carries its day's day_time, the last row gives the page's last
            // day; a page ending with a record of day T sets lastDay to T for the next load-more.
            fragment.lastDay = result.getJSONObject(result.size() - 1).getString("day_time");
        } else {
            // The footer ends in the no-more-data state, and only a later reload resets it through
            // resetNoMoreData.
            fragment.refreshLayout.resetNoMoreData();
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadMore();
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
            // An empty appended page leaves the rows already shown in place.
            if (type == 0) {
                fragment.recycleView.setVisibility(View.GONE);
                fragment.llNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied whenever the view is destroyed.
        clearCache();
    }


    @Override public void clearCache() {
        // Does nothing while cache is null.
        HashMap cache = this.cache;
        if (cache != null) {
            cache.clear();
        }

    }


    @Override
    public void lazyLoad(boolean lazy) {
    }


}
