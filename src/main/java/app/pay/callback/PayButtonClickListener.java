/*
 * Handles the pay button on ProductPricesListActivity. With no selection it toasts a prompt and
 * stops. Otherwise it reads the selected item's id, price, name and points from the adapter's JSON
 * items and hands them to submitPaymentFrom. The selected index is read from the activity again
 * for each field.
 */
package app.pay.callback;

import common.util.ToastUtils;

import android.view.View;

import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;

public final class PayButtonClickListener implements View.OnClickListener {
    public final ProductPricesListActivity activity;

    @Override
    public final void onClick(View view) {
        // -1 means no price item has been chosen; PriceItemClickListener stores the index when a
        // row is tapped.
        if (ProductPricesListActivity.getSelectedIndex(this.activity) == -1) {
            ToastUtils.showToast(this.activity, "请选择一个充值点");
            return;
        }
        ProductPricesListActivity.PriceAdapter adapter = ProductPricesListActivity.getAdapter(this.activity);
        if (adapter != null) {
            // All four fields come from the item at the same selected index; the id is nested
            // under "_id" then "$id", while price, name and points are top-level keys.
            String productSn = adapter.items.getJSONObject(ProductPricesListActivity.getSelectedIndex(this.activity)).getJSONObject("_id").getString("$id");
            String price = adapter.items.getJSONObject(ProductPricesListActivity.getSelectedIndex(this.activity)).getString("product_price");
            String productName = adapter.items.getJSONObject(ProductPricesListActivity.getSelectedIndex(this.activity)).getString("product_name");
            String points = adapter.items.getJSONObject(ProductPricesListActivity.getSelectedIndex(this.activity)).getString("product_points");
            ProductPricesListActivity productPricesListActivity = this.activity;
            // Arguments go in the order id, price, name, points, which differs from the
            // OrderCreateCallback constructor order of name, price, points.
            ProductPricesListActivity.submitPaymentFrom(productPricesListActivity, productSn, price, productName, points);
        }
    }

    public PayButtonClickListener(ProductPricesListActivity productPricesListActivity) {
        this.activity = productPricesListActivity;
    }
}
