/*
 * Opens ProductPricesListActivity when the recharge view is clicked, using the wallet activity as
 * the Intent's context; the wallet activity is not finished.
 */
package app.pay.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldevel.xiaozhi.module.pay.MyWalletActivity;
import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;

public final class WalletRechargeClickListener implements View.OnClickListener {
    public final MyWalletActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity2 = this.activity;
        activity2.startActivity(new Intent(activity2, ProductPricesListActivity.class));
    }

    public WalletRechargeClickListener(MyWalletActivity myWalletActivity) {
        this.activity = myWalletActivity;
    }
}
