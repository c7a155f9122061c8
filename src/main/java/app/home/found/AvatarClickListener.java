/*
 * Opens the user info editor with the nickname currently shown in the root view's nickname text.
 */
package app.home.found;

import android.view.View;
import android.widget.TextView;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.user.EditUserInfoActivity;

/**
 * 头像点击：打开信息编辑页，带上当前显示的昵称
 */
public final class AvatarClickListener implements View.OnClickListener {
    public final View rootView;

    public AvatarClickListener(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {
        // The nickname is read at click time, so any text set after this listener was built is
        // what gets passed on.
        TextView nickName = (TextView) this.rootView.findViewById(R.id.tvNickName);
        EditUserInfoActivity.startEditNickName(this.rootView.getContext(), nickName.getText().toString());
    }
}
