/*
 * Builds a comment-reply bar by inflating layout_reply_view into itself in the constructor, then
 * keeping five child views and a public flag that starts true. Getters throw instead of returning
 * null, and setters reject null arguments. Callers show or hide the switch row and reply button
 * together through setReplyVisible or setKeyboardShown, and set the input hint through setHint.
 * Clicks on the switch row go to a ReplyPrivacyToggleListener built with this view, and the static
 * getPublicFlag and setPublicFlag read or write the flag of a given view from outside the class.
 */
package com.veldevel.xiaozhi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.widget.ReplyPrivacyToggleListener;

import com.veldevel.xiaozhi.R;

/**
 * 评论  回复组件
 */
public final class ReplyView extends RelativeLayout {
    public TextView btnReply;
    public EditText etComment;
    public LinearLayout llSwitch;
    public ImageView mSwitch;
    public TextView tvPublic;
    /**
     * True means public. It is set to true in the constructor and read by isPublic, and the static
     * setPublicFlag can overwrite it for any given instance.
     */
    public boolean publicFlag;

    /**
     * The fields are public, so outside code can clear them. Each getter then throws Kotlin's
     * UninitializedPropertyAccessException naming the field, rather than handing back null.
     */
    public final TextView getBtnReply() {
        TextView button = this.btnReply;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnReply");
        }

        return button;
    }

    /**
     * Rejecting null here means the getter's null check can only fire if the public field itself
     * is cleared.
     */
    public final void setBtnReply(TextView button) {
        Intrinsics.checkParameterIsNotNull(button, "<set-?>");
        this.btnReply = button;
    }

    public final EditText getEtComment() {
        EditText comment = this.etComment;
        if (comment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etComment");
        }

        return comment;
    }

    public final void setEtComment(EditText comment) {
        Intrinsics.checkParameterIsNotNull(comment, "<set-?>");
        this.etComment = comment;
    }

    public final LinearLayout getLlSwitch() {
        LinearLayout switchLayout = this.llSwitch;
        if (switchLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llSwitch");
        }

        return switchLayout;
    }

    public final void setLlSwitch(LinearLayout switchLayout) {
        Intrinsics.checkParameterIsNotNull(switchLayout, "<set-?>");
        this.llSwitch = switchLayout;
    }

    public final ImageView getMSwitch() {
        ImageView switchIcon = this.mSwitch;
        if (switchIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSwitch");
        }

        return switchIcon;
    }

    public final void setMSwitch(ImageView switchIcon) {
        Intrinsics.checkParameterIsNotNull(switchIcon, "<set-?>");
        this.mSwitch = switchIcon;
    }

    public final TextView getTvPublic() {
        TextView publicText = this.tvPublic;
        if (publicText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPublic");
        }

        return publicText;
    }

    public final void setTvPublic(TextView publicText) {
        Intrinsics.checkParameterIsNotNull(publicText, "<set-?>");
        this.tvPublic = publicText;
    }

    public final boolean isPublic() {
        return this.publicFlag;
    }

    /**
     * The hint must not be null. The EditText shows it only while the input is empty.
     */
    public final void setHint(String hint) {
        Intrinsics.checkParameterIsNotNull(hint, "hint");
        EditText comment = this.etComment;
        if (comment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etComment");
        }

        comment.setHint(hint);
    }

    public final void setCommentLimit(int limit) {
    }

    /**
     * The privacy switch row and the reply button always share one visibility: VISIBLE for true,
     * or GONE for false, which removes both from layout. Neither can be shown alone through this
     * method.
     */
    public final void setReplyVisible(boolean visible) {
        if (visible) {
            LinearLayout switchLayout = this.llSwitch;
            if (switchLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llSwitch");
            }

            switchLayout.setVisibility(VISIBLE);
            TextView replyButton;
            if ((replyButton = this.btnReply) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnReply");
            }

            replyButton.setVisibility(VISIBLE);
        } else {
            LinearLayout switchLayout = this.llSwitch;
            if (switchLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llSwitch");
            }

            switchLayout.setVisibility(GONE);
            TextView replyButton;
            if ((replyButton = this.btnReply) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnReply");
            }

            replyButton.setVisibility(GONE);
        }

    }

    /**
     * This ties the controls to keyboard state. Showing the keyboard reveals the switch row and
     * reply button, and hiding it removes both.
     */
    public final void setKeyboardShown(boolean shown) {
        this.setReplyVisible(shown);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children descendants of this view, so
     * the findViewById calls must come after it. A missing id makes the not-null check throw, and
     * a view of the wrong type makes the cast throw ClassCastException.
     */
    public ReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The flag is set before inflation and does not depend on the label text or icon chosen
        // below.
        this.publicFlag = true;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_reply_view, this, true);
        View view = this.findViewById(R.id.btnReply);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.btnReply)");
        this.btnReply = (TextView) view;
        view = this.findViewById(R.id.etComment);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.etComment)");
        this.etComment = (EditText) view;
        view = this.findViewById(R.id.mSwitch);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.mSwitch)");
        this.mSwitch = (ImageView) view;
        view = this.findViewById(R.id.llSwitch);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.llSwitch)");
        this.llSwitch = (LinearLayout) view;
        view = this.findViewById(R.id.tvPublic);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tvPublic)");
        this.tvPublic = (TextView) view;
        TextView publicText = this.tvPublic;
        if (publicText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPublic");
        }

        // These are the fixed initial label text and the unselected private icon. They are set
        // once here and not derived from publicFlag.
        publicText.setText("仅自己可见");
        ImageView switchIcon = this.mSwitch;
        if (switchIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSwitch");
        }

        switchIcon.setImageResource(R.mipmap.icon_comment_private_unselected);
        LinearLayout switchLayout = this.llSwitch;
        if (switchLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llSwitch");
        }

        // Only the whole switch row receives clicks, not the icon or label alone. The listener is
        // given this view.
        switchLayout.setOnClickListener(new ReplyPrivacyToggleListener(this));
    }

    /**
     * These static accessors take the target view explicitly, so code outside the class can read
     * or change its flag.
     */
    public static final void setPublicFlag(ReplyView view, boolean publicFlag) {
        view.publicFlag = publicFlag;
    }

    public static final boolean getPublicFlag(ReplyView view) {
        return view.publicFlag;
    }

    // bits 2 and 4 of mask select the default values of attrs and defStyle
    public ReplyView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Mask 6 sets bits 2 and 4, so attrs becomes null and defStyle becomes 0. This is the path for
     * creating the view in code.
     */
    public ReplyView(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Mask 4 keeps the given attrs and defaults only defStyle to 0, which is the usual path for
     * inflation from XML.
     */
    public ReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
