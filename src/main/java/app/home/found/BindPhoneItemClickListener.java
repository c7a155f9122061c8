/*
 * Launches the phone-binding screen from the fragment, building the intent with the context of the
 * clicked view.
 */
package app.home.found;

import android.content.Intent;
import android.view.View;

import com.veldevel.xiaozhi.module.user.BindUserPhoneActivity;

/**
 * 绑定手机号菜单：打开绑定页
 */
public final class BindPhoneItemClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public BindPhoneItemClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The start goes through the fragment, not just the view's context.
        this.fragment.startActivity(new Intent(view.getContext(), BindUserPhoneActivity.class));
    }
}
