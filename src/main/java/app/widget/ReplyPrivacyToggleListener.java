/*
 * A click handler that flips ReplyView's public flag and swaps the switch icon to match.
 */
package app.widget;

import android.view.View;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.widget.ReplyView;

/**
 * 隐私转换事件
 */
public final class ReplyPrivacyToggleListener implements View.OnClickListener {
    public final ReplyView replyView;

    public ReplyPrivacyToggleListener(ReplyView replyView) {
        this.replyView = replyView;
    }

    @Override
    public final void onClick(View it) {
        // The icon is chosen from the flag before it flips. When the flag is true, the
        // private-selected icon is shown and the flag then becomes false.
        if (ReplyView.getPublicFlag(this.replyView)) {
            this.replyView.getMSwitch().setImageResource(R.mipmap.icon_comment_private_selected);
        } else {
            this.replyView.getMSwitch().setImageResource(R.mipmap.icon_comment_private_unselected);
        }
        ReplyView.setPublicFlag(this.replyView, !ReplyView.getPublicFlag(this.replyView));
    }
}
