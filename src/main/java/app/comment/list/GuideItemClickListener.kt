/*
 * Opens the detail screen for a tapped guide card. It reads the guide from the adapter's shared
 * list at click time, so the guide always matches the row the holder currently shows.
 */
package app.comment.list

import android.app.Activity
import android.view.View
import com.veldevel.xiaozhi.module.guide.GuideDetailActivity

/*======================================================================
* [Class Name] GuideItemClickListener
* [Description] 搜索结果导览项点击监听器。
* [Comment]  持有 GuideViewHolder 引用，
*            点击后跳转到导览详情页面。
======================================================================*/
class GuideItemClickListener(
    private val holder: GuideSearchFragment.GuideAdapter.GuideViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val guide = holder.adapter.items.getJSONObject(holder.adapterPosition)
        val activity = holder.adapter.fragment.context as Activity
        // The id is nested: the guide's "_id" field is an object, and its "$id" string is what the
        // detail screen receives.
        val guideId = guide.getJSONObject("_id").getString("\$id")
        GuideDetailActivity.launch(activity, guideId)
    }
}
