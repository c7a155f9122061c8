/*
 * Handles the two buttons on the pay success screen. Kind 0 opens the wallet screen and kind 1 the
 * product price list, each started from the PaySuccessActivity held in target.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.veldevel.xiaozhi.module.pay.MyWalletActivity;
import com.veldevel.xiaozhi.module.pay.PaySuccessActivity;
import com.veldevel.xiaozhi.module.pay.ProductPricesListActivity;

public final class PaySuccessClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PaySuccessActivity) this.target).startActivity(new Intent((PaySuccessActivity) this.target, MyWalletActivity.class));
                ((PaySuccessActivity) this.target).finish();
                return;
            case 1:
                ((PaySuccessActivity) this.target).startActivity(new Intent((PaySuccessActivity) this.target, ProductPricesListActivity.class));
                ((PaySuccessActivity) this.target).finish();
                return;
            default:
                throw null;
        }
    }

    public PaySuccessClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
