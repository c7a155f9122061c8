/*
 * Handles one page of a subscribe-detail request. It appends the parsed entries to the activity's
 * list and advances the pager by one. Outcomes are written to the activity's loadState: 1 after
 * rows were added, 2 when nothing usable came back and 3 on an API error. lastCreateTime is a
 * shared Ref, and the value "-1" is the only case in which the unread badge is updated.
 */
package app.subscribe.detail

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import app.http.ToastObserver
import app.keyboard.UnreadManager

import com.alibaba.fastjson.JSON
import com.veldevel.xiaozhi.R
import com.veldevel.xiaozhi.base.BaseResponse
import com.veldevel.xiaozhi.http.exception.ApiException
import com.veldevel.xiaozhi.model.SubscribeInfo
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity

import kotlin.jvm.internal.Ref

class SubscribeDetailCallback(
    val activity: SubscribeDetailActivity,
    val lastCreateTime: Ref.ObjectRef<String>,
    context: Context,
    toastApiError: Boolean,
    toastNetworkError: Boolean
) : ToastObserver<BaseResponse>(
    context,
    toastApiError,
    toastNetworkError
) {
    override fun onSuccess(response: BaseResponse) {
        // The badge is set only when lastCreateTime is "-1" and the count is not negative.
        if (lastCreateTime.element == "-1" && response.unread_count >= 0) {
            UnreadManager.UnreadBadge.update(activity, response.unread_count)
        }

        val array = JSON.parseArray(response.data)
        if (array == null || array.isEmpty()) {
            activity.loadState = 2
            return
        }

        val list = ArrayList<SubscribeInfo>()
        for (i in 0 until array.size) {
            val jsonObj = array.getJSONObject(i)
            val dayTime = jsonObj.getString("day_time")
            val conceptObj = jsonObj.getJSONObject("record_ids")
            // Each key of record_ids becomes one entry paired with that day, so a day with 3 keys
            // adds 3 entries.
            for (key in conceptObj.keys) {
                list.add(SubscribeInfo(dayTime, key))
            }
        }

        if (list.isNotEmpty()) {
            val lastPosition = activity.subscribeList.size
            activity.subscribeList.addAll(list)
            // The insert starts at the old size; for example, 5 existing plus 3 new notifies
            // positions 5 to 7.
            activity.adapter?.notifyItemRangeInserted(lastPosition, list.size)

            activity.updateLastCreateTime()
            activity.loadState = 1

            // The pager is stopped first: stopping reports the page still laid out as settled,
            // which would otherwise take back the position set below.
            activity.findViewById<RecyclerView>(R.id.recycleView).stopScroll()
            activity.currentPosition += 1
            activity.findViewById<RecyclerView>(R.id.recycleView)
                .scrollToPosition(activity.currentPosition)
            // Loading uses the position that was just advanced to, so the newly shown page loads
            // its details.
            activity.loadSubscribeDetail(activity.currentPosition)
        } else {
            activity.loadState = 2
        }
    }

    override fun handleApiError(apiException: ApiException) {
        activity.loadState = 3
    }
}
