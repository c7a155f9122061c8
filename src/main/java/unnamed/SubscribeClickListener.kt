/*
 * Handles three buttons of a subscription detail screen, chosen by id. Id 0 opens the creator
 * guides for the concept's creater_id, id 1 opens comments for the concept, and id 2 renders the
 * screen into one bitmap and passes it to share. The first two read detailJson and do nothing when
 * it is null. Sharing uses the view's isSharing flag to refuse overlapping requests; this handler
 * sets the flag and clears it only on failure. Any other id throws NullPointerException.
 */
package unnamed

import common.util.ToastUtils
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.veldevel.xiaozhi.module.comment.CommentActivity
import com.veldevel.xiaozhi.module.creater.CreaterGuidesActivity
import com.veldevel.xiaozhi.module.subscribe.SubscribeDetailActivity
import com.veldevel.xiaozhi.module.subscribe.view.SubscribeDetailView

class SubscribeClickListener(@JvmField val id:Int, @JvmField val subscribeView:Any, @JvmField val activity:Any):View.OnClickListener {
    override fun onClick(v: View?) {
        when(id){
            0->{
                val detailJson = (subscribeView as SubscribeDetailView).detailJson;
                if (detailJson != null) {
                    val conceptJson = detailJson!!.getJSONObject("concept_info")
                    val createrId = conceptJson.getString("creater_id")
                    CreaterGuidesActivity.start(activity as Activity, createrId)
                }
            }

            1->{
                val detailJson = (subscribeView as SubscribeDetailView).detailJson;
                if (detailJson != null) {
                    val conceptJson = detailJson!!.getJSONObject("concept_info")
                    // The backslash stops string templating, so the key read inside the _id object
                    // is literally "$id".
                    val conceptId = conceptJson.getJSONObject("_id").getString("\$id")
                    val guideName = conceptJson.getString("guide_name")
                    val conceptName = conceptJson.getString("concept_name")
                    CommentActivity.startCommentActivity(
                        activity as Context?,
                        conceptId,
                        guideName,
                        conceptName
                    )
                }
            }

            2->{
                try {
                    // A share already in progress only shows the progress toast again, so repeated
                    // taps do not render twice.
                    if ((subscribeView as SubscribeDetailView).isSharing) {
                        ToastUtils.showToast(activity as SubscribeDetailActivity, "正在生成图片中...")
                        return
                    }

                    (subscribeView as SubscribeDetailView).isSharing = true;
                    ToastUtils.showToast(activity as SubscribeDetailActivity, "正在生成图片中...")

                    var topBit = ToastUtils.getViewBitmap((subscribeView).topLayout)
                    var bottomBit: Bitmap? = null
                    var contentBit: Bitmap?
                    var hcontent = 0;
                    // The scroll view's own height covers only its visible area, so the full
                    // content height is the sum of its children's heights. If that sum is 0,
                    // createBitmap throws and the outer catch reports failure.
                    for(vx in 0..(subscribeView).contentScrollView.childCount-1){
                        hcontent += (subscribeView).contentScrollView.getChildAt(vx).height
                    }

                    contentBit = Bitmap.createBitmap((subscribeView).contentScrollView.width+36, hcontent,
                        Bitmap.Config.ARGB_8888)
                    var canvas = Canvas(contentBit)
                    (subscribeView).contentScrollView.draw(canvas)

                    // The bottom section is optional: if capturing it fails, the error is logged
                    // and the image is shared without it.
                    try {
                        val subContentBottomLayout = (subscribeView).subContentBottomLayout
                        val bottomBitmap = Bitmap.createBitmap(
                            subContentBottomLayout.width+36,
                            subContentBottomLayout.height,
                            Bitmap.Config.ARGB_8888
                        )
                        canvas = Canvas(bottomBitmap)
                        subContentBottomLayout.draw(canvas)
                        bottomBit = bottomBitmap
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (bottomBit != null) {
                        // When present, the bottom capture is merged into the content image before
                        // the top capture is added at the next merge.
                        contentBit = ToastUtils.mergeBitmaps(contentBit, bottomBit, true);
                    }

                    contentBit = ToastUtils.mergeBitmaps(topBit, contentBit, true);

                    (subscribeView).share(contentBit);
                } catch (e: Exception) {
                    // Any failure, including a failed cast or bitmap allocation, clears isSharing
                    // so another tap can retry, then shows the failure toast.
                    e.printStackTrace()
                    (subscribeView as SubscribeDetailView).isSharing = false;
                    ToastUtils.showToast(activity as SubscribeDetailActivity, "分享失败，请重试！")
                }
            }

            else -> throw NullPointerException()
        }
    }
}
