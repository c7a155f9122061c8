/*
 * Shows the gift codes the user has given away and supports sharing them. On creation it builds a
 * WeChat API object, loads the records with getMyGiftPin and requests the app download page
 * address, each response going to its own callback. Sharing runs as a chain: showShareGenerating
 * closes the share dialog and posts ShareGiftBitmapTask. saveShareImageWithPermission then asks
 * for storage permissions before SaveBitmapConsumer receives the bitmap. GiveRecordsAdapter shows
 * each record's purchase date, guide name, and a claimed or unclaimed status.
 */
package com.veldevel.xiaozhi.module.user;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.keyboard.DateFormatter;
import app.manager.ServiceProvider;
import app.user.listeners.GiveRecordItemClickListener;
import app.user.listeners.GiveRecordQrCallback;
import app.user.listeners.GiveRecordsRefreshListener;
import app.user.listeners.GiveRecordsCallback;
import app.user.listeners.SaveBitmapConsumer;
import app.user.listeners.ShareGiftBitmapTask;
import app.util.text.StringHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.MyRefreshLayout;
import com.veldevel.xiaozhi.widget.Titlebar;

import common.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MyGiveRecordsActivity extends BaseActivity {

    /**
     * Assigned in onCreate. getWxApi throws through Intrinsics if it is read before then.
     */
    public IWXAPI wxApi;
    /**
     * Set only from outside through setShareDialog. showShareGenerating dismisses it when it is
     * present.
     */
    public Dialog shareDialog;
    public HashMap viewCache;

    // Static accessors used by the listeners and request callbacks.
    public static final IWXAPI getWxApi(MyGiveRecordsActivity activity) {
        IWXAPI api = activity.wxApi;
        if (api == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return api;
    }

    public static final void accessLoadGiftRecords(MyGiveRecordsActivity activity) {
        activity.loadGiftRecords();
    }

    /**
     * Closes any share dialog and shows the waiting message, then runs ShareGiftBitmapTask 2000
     * ms later. new Handler() binds to the calling thread's Looper, so this must run on a thread
     * that has one, normally the main thread.
     */
    public static final void showShareGenerating(MyGiveRecordsActivity activity) {
        Dialog dialog = activity.shareDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast(activity, "正在生成分享内容中，请稍等...");
        new Handler().postDelayed(new ShareGiftBitmapTask(activity), 2000L);
    }

    public static final void accessSaveShareImageWithPermission(MyGiveRecordsActivity activity, Bitmap bitmap, int img) {
        activity.saveShareImageWithPermission(bitmap, img);
    }

    // The names the listeners and the share callback call.
    public static final void reloadGiftRecordsOf(MyGiveRecordsActivity activity) {
        accessLoadGiftRecords(activity);
    }

    public static final void startShareGeneration(MyGiveRecordsActivity activity) {
        showShareGenerating(activity);
    }

    public static final void saveShareImage(MyGiveRecordsActivity activity, Bitmap bitmap, int img) {
        accessSaveShareImageWithPermission(activity, bitmap, img);
    }

    public static final void setShareDialog(MyGiveRecordsActivity activity, Dialog dialog) {
        activity.shareDialog = dialog;
    }

    /**
     * Private and called only from onCreate; GiveRecordQrCallback handles the response after both
     * transformers.
     */
    private final void getAppDownloadPageURL() {
        ServiceProvider.INSTANCE.getAltService(ApiService.class).getAppDownloadPageURL()
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new GiveRecordQrCallback(this, this, false, false));
    }

    /**
     * Called from onCreate and through reloadGiftRecordsOf. GiveRecordsCallback receives the
     * response after both transformers.
     */
    public final void loadGiftRecords() {
        ServiceProvider.INSTANCE.getAltService(ApiService.class).getMyGiftPin()
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(new GiveRecordsCallback(this, this, false, true));
    }

    public final void saveShareImageWithPermission(Bitmap bitmap, int img) {
        try {
            // Requests read and write external storage together. SaveBitmapConsumer receives the
            // result along with the bitmap and img. The try covers only exceptions thrown
            // synchronously while creating RxPermissions or subscribing.
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new SaveBitmapConsumer(this, bitmap, img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_give_records);
        // The result is stored in wxApi before anything below runs, so getWxApi cannot fail once
        // onCreate has passed this line.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        Intrinsics.checkExpressionValueIsNotNull(api, "WXAPIFactory.createWXAPI\u2026Util.WEXIN_APP_ID, false)");
        wxApi = api;
        ((Titlebar) findCachedView(R.id.titleBar)).setTitle("赠送记录");
        ((Titlebar) findCachedView(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
        ((Titlebar) findCachedView(R.id.titleBar)).showLeftArrow();
        TextView tvNoData = (TextView) findCachedView(R.id.tvNoData);
        Intrinsics.checkExpressionValueIsNotNull(tvNoData, "tvNoData");
        tvNoData.setText("你还没有赠送记录哦~");
        RecyclerView recycleView = (RecyclerView) findCachedView(R.id.recycleView);
        Intrinsics.checkExpressionValueIsNotNull(recycleView, "recycleView");
        recycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableRefresh(true);
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableLoadMore(true);
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setFooterHeight(0.3f);
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableAutoLoadMore(false);
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableOverScrollDrag(false);
        ((MyRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshListener(new GiveRecordsRefreshListener(this));
        // Both requests start here without waiting on each other, so their callbacks can arrive in
        // either order.
        loadGiftRecords();
        getAppDownloadPageURL();
    }

    public final class GiveRecordsAdapter extends RecyclerView.Adapter {

        public JSONArray items;
        /**
         * Explicit reference to the enclosing activity, reachable from the holder through its
         * adapter field.
         */
        public final MyGiveRecordsActivity activity = MyGiveRecordsActivity.this;

        public final class GiveRecordsViewHolder extends RecyclerView.ViewHolder {
            public final GiveRecordsAdapter adapter = GiveRecordsAdapter.this;
            public final TextView nameView;
            public final TextView purchaseTimeView;
            public final TextView statusView;

            public GiveRecordsViewHolder(View view) {
                super(view);
                if (view == null) {
                    Intrinsics.checkNotNullParameter(null, "itemView");
                    throw null;
                }
                // tvName comes from com.veldevel.xiaozhi.R while the other two ids use this app's
                // R; item_my_gift_records must contain all three.
                nameView = (TextView) view.findViewById(com.veldevel.xiaozhi.R.id.tvName);
                purchaseTimeView = (TextView) view.findViewById(R.id.tvPurchaseTime);
                statusView = (TextView) view.findViewById(R.id.tvStatus);
                // The click listener receives only the holder.
                view.setOnClickListener(new GiveRecordItemClickListener(this));
            }
        }


        public GiveRecordsAdapter(JSONArray items) {
            super();
            if (items == null) {
                Intrinsics.checkNotNullParameter(null, "array");
                throw null;
            }
            // A null array throws above, so items is never null after construction.
            this.items = items;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
            if (viewHolder == null) {
                Intrinsics.checkNotNullParameter(null, "holder");
                throw null;
            }
            GiveRecordsViewHolder holder = (GiveRecordsViewHolder) viewHolder;
            JSONObject myRecord = items.getJSONObject(pos);

            // create_time is in seconds
            long createTime = myRecord.getLong("create_time");
            // Seconds become milliseconds for DateFormatter, e.g. 1700000000 becomes
            // 1700000000000.
            createTime *= 1000;

            // getBoolean returns a boxed value that can be null. The Intrinsics check below throws
            // on null before booleanValue unboxes it.
            Boolean used = myRecord.getBoolean("have_used");
            // guide_info must be present in the record, or the getString call below has no object
            // to read from.
            JSONObject objectGuide = myRecord.getJSONObject("guide_info");
            String guide_name = objectGuide.getString("guide_name");

            TextView textView = holder.purchaseTimeView;
            // The purchase-time text is the fixed prefix followed by the date formatted with the
            // pattern passed below.
            StringBuilder sb = StringHelper.checkedBuilder((Object) textView, "holder.tvPurchaseTime", "购买时间：");
            String timeStr1 = DateFormatter.Companion.format(createTime, "yyyy年M月d日");
            sb.append(timeStr1);
            String strCheck = sb.toString();
            textView.setText(strCheck);
            TextView nameView = holder.nameView;
            Intrinsics.checkExpressionValueIsNotNull(nameView, "holder.tvName");
            nameView.setText(guide_name);
            Intrinsics.checkExpressionValueIsNotNull(used, "have_used");

            // Claimed rows use grey tones, and unclaimed rows use one accent color for status,
            // name and time. Both branches set all three colors, so a recycled holder never keeps
            // the colors of the row it showed before.
            if (used.booleanValue()) {
                TextView statusView = holder.statusView;
                Intrinsics.checkExpressionValueIsNotNull(statusView, "holder.tvStatus");
                statusView.setText("已领取");
                StringHelper.setTextColorFromName(holder.statusView, "holder.tvStatus", "#888888");
                StringHelper.setTextColorFromName(holder.nameView, "holder.tvName", "#444444");
                StringHelper.setTextColorFromName(holder.purchaseTimeView, "holder.tvPurchaseTime", "#444444");
            } else {
                TextView statusView = holder.statusView;
                Intrinsics.checkExpressionValueIsNotNull(statusView, "holder.tvStatus");
                statusView.setText("未领取");
                StringHelper.setTextColorFromName(holder.statusView, "holder.tvStatus", "#1B3189");
                StringHelper.setTextColorFromName(holder.nameView, "holder.tvName", "#1B3189");
                StringHelper.setTextColorFromName(holder.purchaseTimeView, "holder.tvPurchaseTime", "#1B3189");
            }
        }

        @Override
        public int getItemCount() {

            return items.size();

        }

        @Override
        public GiveRecordsViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(null, "parent");
                throw null;
            }

            // StringHelper.inflateView takes the parent twice, plus attachToRoot false, so the
            // RecyclerView attaches the row itself.
            View viewInstantiated = StringHelper.inflateView(parent, R.layout.item_my_gift_records, parent, false, "LayoutInflater.from(pare\u2026t_records, parent, false)");
            return new GiveRecordsViewHolder(viewInstantiated);
        }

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
