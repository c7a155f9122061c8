/*
 * Validates the recommendation form on click. When content and name are both non-empty, it submits
 * content, name and title through RecommendCardActivity.submitReferenceFor; otherwise it shows a
 * prompt toast and stops.
 */
package app.guide;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import common.util.ToastUtils;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.guide.RecommendCardActivity;

public final class RecommendCardSubmitListener implements View.OnClickListener {

    public final RecommendCardActivity activity;

    public RecommendCardSubmitListener(RecommendCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditText etContent = (EditText) activity.findCachedView(R.id.etContent);
        String content = etContent.getText().toString();
        EditText etName = (EditText) activity.findCachedView(R.id.etName);
        String name = etName.getText().toString();
        // Content is checked before name, so when both are empty only the content prompt appears.
        // Title is never checked and may be submitted empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, "请输入推荐的内容!");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, "请输入推荐人的名字!");
            return;
        }
        // Title is read only after both checks pass.
        RecommendCardActivity activity = this.activity;
        EditText etTitle = (EditText) activity.findCachedView(R.id.etTitle);
        String title = etTitle.getText().toString();
        RecommendCardActivity.submitReferenceFor(activity,
                content,
                name,
                title);
    }
}
