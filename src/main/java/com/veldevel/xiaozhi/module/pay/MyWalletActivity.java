/*
 * Shows the user's points balance and a list of past recharge orders, with a charge button wired
 * to WalletRechargeClickListener. On every resume an RxJava Flowable starts from a single empty
 * string, passes through PointsBalanceMapper and WalletOrdersMapper, then the two shared
 * transformers, and ends in WalletCallback. The data comes back in through the static
 * setPointsText and renderRecords. showRecords reads pointsText, so the balance shown is whatever
 * was stored before that call. Views are found once through findCachedView and then reused.
 */
package com.veldevel.xiaozhi.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.pay.callback.PointsBalanceMapper;
import app.pay.callback.WalletCallback;
import app.pay.callback.WalletOrdersMapper;
import app.pay.callback.WalletRechargeClickListener;
import app.keyboard.DateFormatter;
import app.util.text.StringHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

public final class MyWalletActivity extends BaseActivity {
    /**
     * Balance text for tvKenengPoint. It starts empty, so showRecords shows a blank balance if
     * nothing has set it first.
     */
    public String pointsText = "";
    /**
     * Raw map from view id to view, filled by findCachedView and created lazily on the first
     * lookup.
     */
    public HashMap viewCache;

    /**
     * Static forwarder that takes the activity as an argument, so code holding only the instance
     * can render a JSON string of records.
     */
    public static final void renderRecords(MyWalletActivity activity, String json) {
        activity.showRecords(json);
    }

    /**
     * Static setter for pointsText. The new value reaches the screen only at the next showRecords
     * call.
     */
    public static final void setPointsText(MyWalletActivity activity, String text) {
        activity.pointsText = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call, because findViewById finds
        // nothing until it is.
        setContentView(R.layout.activity_my_wallet);
        ((Titlebar) findCachedView(R.id.titleBar)).setTitle("我的参点");
        ((Titlebar) findCachedView(R.id.titleBar)).showBackOnly();
        TextView textView2 = (TextView) findCachedView(R.id.tvNoData);
        textView2.setText("你还没有充值记录哦~");
        ((Button) findCachedView(R.id.btnCharge)).setOnClickListener(new WalletRechargeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance and records are fetched again each time the screen
        // returns to the foreground. The single empty-string item only triggers the chain, and
        // each flatMap turns it into the next Flowable.
        io.reactivex.Flowable.just("").flatMap(PointsBalanceMapper.INSTANCE).flatMap(new WalletOrdersMapper(this)).compose(ObserveOnTransformer.INSTANCE).compose(ResponseTransformer.INSTANCE).subscribe(new WalletCallback(this, this, true, true));
    }

    /**
     * Always refreshes the balance text first, then chooses between the record list and the empty
     * view.
     */
    public final void showRecords(String json) {
        TextView textView = (TextView) findCachedView(R.id.tvKenengPoint);
        textView.setText(StringHelper.checkedBuilder((Object) textView, "tvKenengPoint", "").append(this.pointsText).toString());
        JSONArray array = JSON.parseArray(json);
        // A null parse result and a zero-size array both fall through to the empty-view branch
        // below.
        if (array != null) {
            JSONArray recordsArray = array;
            if (recordsArray.size() > 0) {
                RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycleView);
                // Orientation 1 is vertical and the list is not reversed. Each call builds a new
                // adapter from the parsed array.
                recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycleView);
                recyclerView2.setAdapter(new MyWalletActivity.RecordAdapter(recordsArray));
                // 0 is VISIBLE and 8 is GONE, so exactly one of the list and the empty view is
                // shown.
                recyclerView2.setVisibility(0);
                findCachedView(R.id.llNoData).setVisibility(8);
                return;
            }
        }
        // no records: show the empty view instead of the list
        View noDataView = findCachedView(R.id.llNoData);
        noDataView.setVisibility(0);
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.recycleView);
        recyclerView3.setVisibility(8);
    }

    /**
     * Lazy view cache: the first call for an id runs findViewById and stores the result, and later
     * calls return the stored view. A null result is stored too, but it fails the null check, so a
     * missing view is searched for again on every call.
     */
    public View findCachedView(int id){
        if(this.viewCache == null){
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null){
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Binds each JSON object of the records array to one row inflated from item_uer_orders.
     */
    private final class RecordAdapter extends RecyclerView.Adapter {
        public final JSONArray records;

        @Override
        public int getItemCount() {
            return this.records.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup viewGroup = parent;
            return new RecordViewHolder(StringHelper.inflateView(viewGroup, R.layout.item_uer_orders, viewGroup, false, "LayoutInflater.from(pare…er_orders, parent, false)"));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            RecordViewHolder holder = (RecordViewHolder) viewHolder;
            JSONObject content = this.records.getJSONObject(position);
            // benefits_added decides the status: true shows "成功" in green, anything else shows
            // "失败" in red.
            Boolean success = content.getBoolean("benefits_added");
            if (success.booleanValue()) {
                TextView textView = holder.tvStatus;
                textView.setText("成功");
                StringHelper.setTextColorFromName(holder.tvStatus, "holder.tvStatus", "#ff52c41a");
            } else {
                TextView textView2 = holder.tvStatus;
                textView2.setText("失败");
                StringHelper.setTextColorFromName(holder.tvStatus, "holder.tvStatus", "#ffcc0000");
            }
            String cost = content.getString("order_amount");
            // An empty amount or exactly "0" shows "免费". For example, "30" shows "-30元", while
            // "0.00" is not equal to "0" and shows "-0.00元".
            if (TextUtils.isEmpty(cost) || cost.equals("0")) {
                TextView textView3 = holder.getTvPrice();
                textView3.setText("免费");
            } else {
                TextView textView4 = holder.getTvPrice();
                textView4.setText("-" + cost + "元");
            }
            TextView textView5 = holder.tvRecord;
            // order_points is shown twice: plain in tvRecord and with a "+" prefix in
            // tvKenengPoints. For example, "100" gives "100参点" and "+100参点".
            textView5.setText(content.getString("order_points") + "参点");
            TextView textView6 = holder.tvKenengPoints;
            textView6.setText(StringHelper.checkedBuilder((Object) textView6, "holder.tvKenengPoints", "+").append(content.getString("order_points")).append("参点").toString());
            // create_time must be a numeric string for Long.parseLong. Multiplying by 1000 turns,
            // for example, 1700 into 1700000 milliseconds for the formatter.
            TextView textView7 = holder.tvTime;
            // create_time is given in seconds
            textView7.setText(DateFormatter.Companion.format(Long.parseLong(content.getString("create_time")) * 1000, DateFormatter.Companion.getFORMAT_YMDHMS()));

        }

        public RecordAdapter(final JSONArray records) {
            super();
            this.records = records;
        }

        /**
         * Holds the five text views of one row, each looked up once in the constructor by id.
         */
        private final class RecordViewHolder extends RecyclerView.ViewHolder {
            public final TextView getTvPrice() {
                return this.tvPrice;
            }

            public final TextView tvStatus;
            public final TextView tvPrice;
            public final TextView tvTime;
            public final TextView tvKenengPoints;
            public final TextView tvRecord;


            public RecordViewHolder(View viewItem) {
                super(viewItem);
                tvStatus = (TextView)viewItem.findViewById(R.id.tvStatus);
                tvPrice = (TextView)viewItem.findViewById(R.id.tvPrice);
                tvTime = (TextView)viewItem.findViewById(R.id.tvTime);
                tvKenengPoints = (TextView)viewItem.findViewById(R.id.tvKenengPoints);
                tvRecord = (TextView)viewItem.findViewById(R.id.tvRecord);
            }
        }
    }


}
