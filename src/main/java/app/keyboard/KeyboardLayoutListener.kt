package app.keyboard

import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.comment.CommentActionHolder

class KeyboardLayoutListener(val owner: CommentListenerHolder) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val r = Rect()
        // r will be populated with the coordinates of the window area that is still visible.
        owner.activity.window.decorView.getWindowVisibleDisplayFrame(r)
        val heightDiff: Int = owner.windowHeight - r.bottom
        // Stop when the height is unchanged. Setting layout params below causes another layout
        // pass, which would otherwise repeat this work.
        if (heightDiff == owner.keyboardHeight) {
            return
        }
        if (heightDiff == 0) {
            owner.listener?.onHide()
        } else {
            owner.listener?.apply {
                // This throws ClassCastException if the listener is not a CommentActionHolder.
                val commentActivity = (this as CommentActionHolder).activity
                if (heightDiff <= 0) {
                    // keyboard not shown: reset the reply view's bottom margin
                    val layoutParams = commentActivity.getReplyView()
                        .layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = 0
                    commentActivity.getReplyView()
                        .layoutParams = layoutParams
                    commentActivity.getReplyView().setKeyboardShown(false)
                } else {
                    // For example, a reply view height of 1500 with an 800 px keyboard gives a top
                    // margin of 700.
                    val margin: Int = (commentActivity.getReplyViewHeight() - heightDiff)
                    val layoutParams = commentActivity.getReplyView().layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = margin
                    commentActivity.getReplyView().layoutParams = layoutParams
                    commentActivity.getReplyView().setKeyboardShown(true)
                }
            }
        }
        // Stored so the next callback can tell whether the height changed.
        owner.keyboardHeight = heightDiff
    }
}
