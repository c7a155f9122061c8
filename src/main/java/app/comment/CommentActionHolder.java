/*
 * Keeps a reference to a CommentActivity so it can serve as that activity's
 * CommentListenerHolder.CommentActionListener; the class declares nothing beyond this field and
 * its constructor.
 */
package app.comment;

import app.keyboard.CommentListenerHolder;

import com.veldevel.xiaozhi.module.comment.CommentActivity;

/**
 * Concrete implementation of CommentListenerHolder.CommentActionListener.
 */
public final class CommentActionHolder implements CommentListenerHolder.CommentActionListener {

    /**
     * The activity this holder was created for; set once in the constructor and never replaced.
     */
    public final CommentActivity activity;

    public CommentActionHolder(CommentActivity activity) {
        this.activity = activity;
    }
}
