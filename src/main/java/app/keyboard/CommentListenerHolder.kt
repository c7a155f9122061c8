/*
 * attach records the bottom edge of the window's visible frame as windowHeight and adds a global
 * layout listener on the decor view. detach removes that same listener.
 */
package app.keyboard

import android.app.Activity
import android.graphics.Rect

/**
 * Watches the window's visible height while attached, so the comment screen can follow the
 * keyboard.
 */
class CommentListenerHolder(val activity: Activity) {
    var windowHeight = 0
    var keyboardHeight = 0
    var listener: CommentActionListener? = null
    /**
     * Kept in one field so that detach removes the exact instance attach added.
     */
    private val layoutListener = KeyboardLayoutListener(this)

    fun attach() {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        windowHeight = r.bottom
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun detach() {
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    fun setOnKeyBoardStatusChangeListener(listener: CommentActionListener) {
        this.listener = listener
    }

    interface CommentActionListener {
        /**
         * The empty default body lets an implementer skip onHide.
         */
        fun onHide() {}
    }
}
