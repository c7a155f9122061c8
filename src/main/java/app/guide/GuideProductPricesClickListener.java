/*
 * A dialog button listener that opens ProductPricesListActivity and then dismisses the dialog, so
 * the price list replaces the prompt.
 */
package app.guide;

import android.content.DialogInterface;
import android.content.Intent;

import com.veldevel.xiaozhi.module.guide.GuideDetailActivity;
import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;

/**
 * Dialog click listener that opens ProductPricesListActivity.
 */
public final class GuideProductPricesClickListener implements DialogInterface.OnClickListener {

    public final GuideDetailActivity activity;

    public GuideProductPricesClickListener(GuideDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent carries no extras; the price list screen opens in its default state.
        Intent intent = new Intent(activity, ProductPricesListActivity.class);
        activity.startActivity(intent);
        // Dismissing after starting the activity closes the prompt, so it does not reappear when
        // the user comes back.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
