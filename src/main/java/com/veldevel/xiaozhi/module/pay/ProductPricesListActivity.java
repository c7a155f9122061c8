/*
 * Loads a list of purchasable point packages, shows them in a two-column grid, and creates an
 * order for the one chosen. onCreate sets up the title bar and pay button, then requests the price
 * list through ApiService with PriceListCallback as subscriber. The list reaches the screen
 * through the static renderPrices, which calls showPrices. Selection state lives in two places:
 * the "selected" flag on each JSON item, which drives the colors in PriceAdapter, and the
 * selectedIndex field, which starts at -1. submitPayment sends createProductOrder and hands the
 * product details to OrderCreateCallback.
 */
package com.veldevel.xiaozhi.module.pay;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ApiService;
import app.http.ObserveOnTransformer;
import app.http.ResponseTransformer;
import app.pay.callback.OrderCreateCallback;
import app.pay.callback.PayButtonClickListener;
import app.pay.callback.PriceItemClickListener;
import app.pay.callback.PriceListCallback;
import app.manager.ServiceProvider;
import app.widget.GridDividerDecoration;
import app.util.text.StringHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.base.BaseActivity;
import com.veldevel.xiaozhi.widget.Titlebar;

import java.util.HashMap;

public final class ProductPricesListActivity extends BaseActivity {
    /**
     * -1 means no package has been picked. Within this class only the static setSelectedIndex
     * changes it.
     */
    public int selectedIndex = -1;
    /**
     * Set by showPrices. It stays null until the price list has been shown, so getAdapter returns
     * null before then.
     */
    public ProductPricesListActivity.PriceAdapter adapter;
    public HashMap viewCache;

    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_prices);
        ((Titlebar) findCachedView(R.id.titleBar)).setTitle("参点充值");
        ((Titlebar) findCachedView(R.id.titleBar)).setTitleColor(Color.parseColor("#000000"));
        ((Titlebar) findCachedView(R.id.titleBar)).showLeftArrow();
        ((Button) findCachedView(R.id.btnCharge)).setOnClickListener(new PayButtonClickListener(this));
        // The request is made only in onCreate, so the prices load once per activity instance and
        // not again on resume.
        this.getPricesByProduct();
    }

    private final void getPricesByProduct() {
        PriceListCallback callback = new PriceListCallback(this, this, true, true);
        // The same chain shape appears in submitPayment: the service call, then
        // ObserveOnTransformer, then ResponseTransformer, then the callback as subscriber.
        ServiceProvider.INSTANCE.getAltService(ApiService.class)
                .getAndroidPricesByProduct()
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(callback);
    }

    /**
     * items is the same reference as array, so the caller's JSONArray itself gains the "selected"
     * keys. An empty array gives an empty grid.
     */
    public final void showPrices(final JSONArray array) {
        JSONArray items = array;
        int count = array.size();

        // every price starts unselected
        for (int i = 0; i < count; ++i) {
            // Each item gets an explicit false so that getBoolean in onBindViewHolder finds a
            // value. For example, three items mean indexes 0 to 2 are flagged false.
            items.getJSONObject(i).put("selected", false);
        }

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycleView);
        // Span count 2 fills rows left to right; for example, the item at position 4 sits in the
        // third row, left column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        Resources resources = this.getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.product_prices_column_padding);
        int padding = resources.getDimensionPixelSize(R.dimen.product_prices_raw_padding);
        // Two dimension resources, read in pixels, supply the spacing values passed to the
        // decoration.
        GridDividerDecoration itemDecoration = new GridDividerDecoration(margin, padding, -1, true, null);
        ((RecyclerView) findCachedView(R.id.recycleView)).addItemDecoration(itemDecoration);
        this.adapter = new ProductPricesListActivity.PriceAdapter(items);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycleView);
        recyclerView2.setAdapter(this.adapter);
    }

    /**
     * Only productSn is sent in the request. productName, price and points go to the callback for use
     * after the order is created.
     */
    public final void submitPayment(String productSn, String price, String productName, String points) {
        OrderCreateCallback callback = new OrderCreateCallback(this, productName, price, points, this, true, true);
        ServiceProvider.INSTANCE.getAltService(ApiService.class)
                .createProductOrder(productSn)
                .compose(ObserveOnTransformer.INSTANCE)
                .compose(ResponseTransformer.INSTANCE)
                .subscribe(callback);
    }
    /**
     * Same caching scheme as MyWalletActivity.findCachedView: the first lookup per id calls
     * findViewById and later ones hit the map. Null results are looked up again.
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
     * Non-static inner class. It holds the JSON items and a reference to the outer activity, so
     * holders, and anything given a holder, can reach both.
     */
    public final class PriceAdapter extends RecyclerView.Adapter {
        public final JSONArray items;
        public final ProductPricesListActivity activity = ProductPricesListActivity.this;

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PriceViewHolder(StringHelper.inflateView(parent, R.layout.item_product_prices, parent, false, "LayoutInflater.from(pare…ct_prices, parent, false)"));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PriceViewHolder holder = (PriceViewHolder) viewHolder;
            JSONObject content = this.items.getJSONObject(position);
            Boolean selected = content.getBoolean("selected");
            // Both branches set the background and all three text colors, so a recycled holder
            // never keeps the look of the other state.
            if (selected.booleanValue()) {
                holder.getBackground().setBackgroundResource(R.drawable.bg_item_product_prices_selected);
                StringHelper.setTextColorFromName(holder.tvPoints, "holder.tvPoints", "#ffffff");
                TextView textView = holder.tvPrice;
                textView.setTextColor(Color.parseColor("#ffffff"));
                TextView textView2 = holder.getTvKenengStr();
                textView2.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.getBackground().setBackgroundResource(R.drawable.bg_item_product_prices);
                StringHelper.setTextColorFromName(holder.tvPoints, "holder.tvPoints", "#FF454651");
                TextView textView3 = holder.tvPrice;
                textView3.setTextColor(Color.parseColor("#FF9698A2"));
                TextView textView4 = holder.getTvKenengStr();
                textView4.setTextColor(Color.parseColor("#FF9698A2"));
            }

            // tvPoints shows product_list_price, while tvPrice shows product_price between "售价："
            // and "元". For example, "6" gives "售价：6元".
            StringHelper.setTextFromJson(holder.tvPoints, "holder.tvPoints", content, "product_list_price");
            TextView textView5 = holder.tvPrice;
            textView5.setText(StringHelper.checkedBuilder((Object) textView5, "holder.tvPrice", "售价：").append(content.getString("product_price")).append("元").toString());
            String intro = content.getString("product_intro");
            // The intro is hidden as GONE when it is null or empty and made visible again
            // otherwise, because holders are reused across positions.
            if (TextUtils.isEmpty(intro)) {
                TextView textView6 = holder.tvIntro;
                textView6.setVisibility(8);
            } else {
                TextView textView7 = holder.tvIntro;
                textView7.setVisibility(0);
                TextView textView8 = holder.tvIntro;
                textView8.setText(intro);
            }

        }

        public PriceAdapter(final JSONArray items) {
            this.items = items;
        }

        /**
         * Views of one grid cell. The adapter field links back to the items and the activity.
         */
        public final class PriceViewHolder extends RecyclerView.ViewHolder {
            public final PriceAdapter adapter = PriceAdapter.this;
            public final TextView tvPoints;
            public final TextView tvPrice;
            public final LinearLayout background;
            public final TextView tvKenengStr;
            public final TextView tvIntro;

            public final LinearLayout getBackground() {
                return this.background;
            }
            public final TextView getTvKenengStr(){
                return this.tvKenengStr;
            }

            public PriceViewHolder(View itemView) {
                super(itemView);
                View child = itemView.findViewById(R.id.tvPoints);
                TextView tvPoints = (TextView)child;
                child = itemView.findViewById(R.id.tvPrice);
                TextView tvPrice = (TextView)child;
                child = itemView.findViewById(R.id.llBg);
                LinearLayout linearLayout = (LinearLayout)child;
                child = itemView.findViewById(R.id.tvKenengStr);
                TextView tvKenengStr = (TextView)child;
                child = itemView.findViewById(R.id.tvProIntro);
                TextView tvIntro = (TextView)child;
                this.tvPoints = tvPoints;
                this.tvPrice = tvPrice;
                this.background = linearLayout;
                this.tvKenengStr = tvKenengStr;
                this.tvIntro = tvIntro;
                child = itemView.findViewById(R.id.ivSelect);
                ImageView imageView = (ImageView)child;
                // The listener receives the holder, not a position. It is built once per holder
                // and so serves every position the holder is later bound to.
                itemView.setOnClickListener(new PriceItemClickListener(this));
            }
        }

    }



    /**
     * Static accessors that take the activity explicitly. They read and write the same
     * selectedIndex field, which starts at -1.
     */
    public static final int getSelectedIndex(ProductPricesListActivity activity) {
        return activity.selectedIndex;
    }

    public static final void setSelectedIndex(ProductPricesListActivity activity, int index) {
        activity.selectedIndex = index;
    }

    public static final void renderPrices(ProductPricesListActivity activity, JSONArray array) {
        activity.showPrices(array);
    }

    /**
     * Returns null until showPrices has run.
     */
    public static final ProductPricesListActivity.PriceAdapter getAdapter(ProductPricesListActivity activity) {
        return activity.adapter;
    }

    /**
     * Forwards the arguments unchanged in the order productSn, price, productName, points.
     * OrderCreateCallback then receives productName, price and points in that order.
     */
    public static final void submitPaymentFrom(ProductPricesListActivity activity, String productSn, String price, String productName, String points) {
        activity.submitPayment(productSn, price, productName, points);
    }
}
