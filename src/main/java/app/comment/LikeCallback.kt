/*
 * Marks a comment as liked in the comment list after the server accepts the like. It writes the
 * new count and status into the adapter's JSON row and redraws only that row, and API errors
 * become a toast.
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

class LikeCallback(
    private val activity: CommentActivity, private val likeCount: Int,
    private val position: Int, context: Context, toastMessage: Boolean, showLoading: Boolean
) : ToastObserver<BaseResponse>(context, toastMessage, showLoading) {

    override fun onSuccess(response: BaseResponse) {
        val adapter = activity.findViewById<RecyclerView>(R.id.commentList).adapter as CommentActivity.CommentAdapter
        adapter.comments.apply {
            // Counts up from the value captured at construction, so a row built with 3 likes shows
            // 4.
            getJSONObject(position).put("like_count", likeCount + 1)
            getJSONObject(position).put("like_status", "yes")
        }
        adapter.notifyItemChanged(position)
    }

    override fun handleApiError(e: ApiException) {
        // Falls back to a fixed text when the error carries no message.
        if (null != e.message) {
            ToastUtils.showToast(activity, e.message!!)
        } else {
            ToastUtils.showToast(activity, "异常！")
        }
    }
}
