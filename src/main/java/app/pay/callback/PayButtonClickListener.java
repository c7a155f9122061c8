package app.pay.callback;

import common.util.ToastUtils;

import android.view.View;

import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;

/**
 * Reads the id, price, name and points of the selected row and submits payment for it.
 */
public final class PayButtonClickListener implements View.OnClickListener {
    public final ProductPricesListActivity activity;

    @Override
    public final void onClick(View view) {
        // -1 means no row has been chosen yet. A hint is shown and nothing is submitted.
        if (ProductPricesListActivity.getSelectedIndex(this.activity) == -1) {
            ToastUtils.showToast(this.activity, "请选择一个充值点");
            return;
        }
        ProductPricesListActivity.PriceAdapter adapter = ProductPricesListActivity.getAdapter(this.activity);
        // With no adapter set, the tap is ignored without feedback.
        if (adapter != null) {
            // The id sits under _id.$id, the same layout the order response uses.
            String string = adapter.items.getJSONObject(ProductPricesListActivity.getSelectedIndex(this.activity)).getJSONObject("_id").getString("$id");
            String string2 = adapter.items.getJSONObject(ProductPricesListActivity.getSelectedIndex(this.activity)).getString("product_price");
            String string3 = adapter.items.getJSONObject(ProductPricesListActivity.getSelectedIndex(this.activity)).getString("product_name");
            String string4 = adapter.items.getJSONObject(ProductPricesListActivity.getSelectedIndex(this.activity)).getString("product_points");
            ProductPricesListActivity productPricesListActivity = this.activity;
            ProductPricesListActivity.submitPaymentFrom(productPricesListActivity, string, string2, string3, string4);
        }
    }

    public PayButtonClickListener(ProductPricesListActivity productPricesListActivity) {
        this.activity = productPricesListActivity;
    }
}
