/*
 * Makes a tapped price row the single selected item. When the tapped position differs from the
 * activity's selected index, it walks every item, storing the index on the activity and setting
 * each item's "selected" flag, then refreshes the activity's adapter. Tapping the row that is
 * already selected changes nothing.
 */
package app.pay.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;

public final class PriceItemClickListener implements View.OnClickListener {
    public final ProductPricesListActivity.PriceAdapter.PriceViewHolder holder;

    @Override
    public final void onClick(View view) {
        // Example: with row 1 selected and a tap on row 3, every item gets selected=false except
        // item 3, and the activity's index becomes 3.
        if (ProductPricesListActivity.getSelectedIndex(this.holder.adapter.activity) != this.holder.getAdapterPosition()) {
            int size = this.holder.adapter.items.size();
            // Only the tapped item stays marked as selected.
            for (int i = 0; i < size; i++) {
                if (i == this.holder.getAdapterPosition()) {
                    ProductPricesListActivity.setSelectedIndex(this.holder.adapter.activity, i);
                    this.holder.adapter.items.getJSONObject(i).put("selected", Boolean.valueOf(true));
                } else {
                    this.holder.adapter.items.getJSONObject(i).put("selected", Boolean.valueOf(false));
                }
            }
            RecyclerView.Adapter adapter = ProductPricesListActivity.getAdapter(this.holder.adapter.activity);
            if (adapter != null) {
                // A full refresh redraws every row, because both the previous and the new
                // selection changed their flag.
                adapter.notifyDataSetChanged();
            }
        }
    }

    public PriceItemClickListener(ProductPricesListActivity.PriceAdapter.PriceViewHolder priceViewHolder) {
        this.holder = priceViewHolder;
    }
}
