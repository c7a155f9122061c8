/*
 * Handles the payment screen, where actions 0 and 1 pick a payment option and action 2 pays.
 * Picking stores the pay type, 0 or 1, on CreateNewOrderActivity and swaps the two icons so only
 * the chosen one shows as selected. Paying reads that stored type back to decide what to do. Any
 * other action throws NullPointerException.
 */
package unnamed;

import common.util.ToastUtils;

import android.view.View;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.pay.CreateNewOrderActivity;

public final class PaymentMethodListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                CreateNewOrderActivity.setPayType((CreateNewOrderActivity) this.target, 1);
                CreateNewOrderActivity.getFirstPayIcon((CreateNewOrderActivity) this.target).setImageResource(R.mipmap.icon_pay_unselected);
                CreateNewOrderActivity.getSecondPayIcon((CreateNewOrderActivity) this.target).setImageResource(R.mipmap.icon_pay_selected);
                return;
            } else if (i == 2) {
                // A pay type of -1 shows a toast asking for a choice, and no payment starts.
                // Example: clicking action 1 and then action 2 leaves the pay type at 1, so
                // payWithSecondOption runs.
                if (CreateNewOrderActivity.getPayType((CreateNewOrderActivity) this.target) == -1) {
                    ToastUtils.showToast((CreateNewOrderActivity) this.target, "请选择一个支付方式！");
                } else if (CreateNewOrderActivity.getPayType((CreateNewOrderActivity) this.target) == 0) {
                    CreateNewOrderActivity.payWithFirstOption((CreateNewOrderActivity) this.target);
                } else {
                    // Any pay type other than -1 and 0 lands here, not only 1.
                    CreateNewOrderActivity.payWithSecondOption((CreateNewOrderActivity) this.target);
                }
            } else {
                throw null;
            }
        } else {
            CreateNewOrderActivity.setPayType((CreateNewOrderActivity) this.target, 0);
            CreateNewOrderActivity.getFirstPayIcon((CreateNewOrderActivity) this.target).setImageResource(R.mipmap.icon_pay_selected);
            CreateNewOrderActivity.getSecondPayIcon((CreateNewOrderActivity) this.target).setImageResource(R.mipmap.icon_pay_unselected);
        }
    }

    public PaymentMethodListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
