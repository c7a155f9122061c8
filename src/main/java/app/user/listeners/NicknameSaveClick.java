/*
 * Save-button handler for EditUserInfoActivity. It reads the nickname field and passes the text to
 * the activity's saveNickName. An empty field shows a toast instead and saves nothing.
 */
package app.user.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import common.util.ToastUtils;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.user.EditUserInfoActivity;

public final class NicknameSaveClick implements View.OnClickListener {
    public final EditUserInfoActivity activity;

    public NicknameSaveClick(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        EditText nickNameInput = (EditText) activity.findCached(R.id.etNickName);
        String inputStr = nickNameInput.getText().toString();
        // TextUtils.isEmpty rejects only a null or zero-length string, so a nickname made only of
        // spaces is still saved.
        if (TextUtils.isEmpty(inputStr)) {
            ToastUtils.showToast(activity, "请输入!");
        } else {
            EditUserInfoActivity.saveNickName(activity, inputStr);
        }
    }
}
