/*
 * Click listener on a subscription row's hide control. It asks MySubscribeListActivity, reached
 * through the holder's adapter, to toggle the hidden status of the row at the holder's current
 * adapter position.
 */
package app.user.listeners;

import android.view.View;

import com.veldevel.xiaozhi.module.user.MySubscribeListActivity;

public final class SubscribeHideClick implements View.OnClickListener {
    public final MySubscribeListActivity.SubscribeAdapter.SubscribeViewHolder holder;

    public SubscribeHideClick(MySubscribeListActivity.SubscribeAdapter.SubscribeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        MySubscribeListActivity.toggleHideStatus(this.holder.adapter.activity, holder.getAdapterPosition());
    }
}
