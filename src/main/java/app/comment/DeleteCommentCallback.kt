/*
 * Removes a comment from the comment list once the server confirms the deletion, and switches the
 * screen to its empty state when no comments remain. The row index is fixed when the callback is
 * built. API errors are shown as a toast, with a fixed text when the error has no message.
 */
package app.comment

import common.util.ToastUtils
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.http.ToastObserver
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.base.BaseResponse
import com.veldevel.xiaozhi.http.exception.ApiException
import com.veldevel.xiaozhi.module.comment.CommentActivity

class DeleteCommentCallback constructor(
    private val activity: CommentActivity, private val position: Int,
    context: Context, toastMessage: Boolean, showLoading: Boolean
) : ToastObserver<BaseResponse>(context, toastMessage, showLoading) {

    override fun onSuccess(response: BaseResponse) {
        val adapter = activity.findViewById<RecyclerView>(R.id.commentList).adapter as CommentActivity.CommentAdapter
        // Changes the adapter's backing list in place, so position must still point at the deleted
        // row; it is the index from when the request was made.
        adapter.comments.apply { removeAt(position) }
        activity.findViewById<RecyclerView>(R.id.commentList).adapter?.notifyItemRemoved(position)
        activity.findViewById<RecyclerView>(R.id.commentList).adapter?.notifyDataSetChanged()
        val currentAdapter = activity.findViewById<RecyclerView>(R.id.commentList).adapter as CommentActivity.CommentAdapter
        // Reads the adapter again after the removal, so deleting the only comment leaves size 0
        // and shows the no-comment view.
        if (currentAdapter.comments.size <= 0) {
            CommentActivity.showNoCommentOf(activity)
        }
        ToastUtils.showToast(activity, "取消评论成功！")
    }

    override fun handleApiError(e: ApiException) {
        if (null != e.message) {
            ToastUtils.showToast(activity, e.message!!)
        } else {
            ToastUtils.showToast(activity, "异常！")
        }
    }
}
