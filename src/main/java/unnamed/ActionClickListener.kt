/*
 * Click handler in which tags 0 and 1 show a picture dialog for the ImageLoadRunnable passed as
 * context, using its holder's url; any other tag throws NullPointerException.
 */
package unnamed

import android.app.Activity
import android.view.View
import app.keyboard.DialogUtils
import app.subscribe.detail.view.ImageLoadRunnable

class ActionClickListener(@JvmField val tag:Int, @JvmField val context:Any):View.OnClickListener {
    override fun onClick(v: View?) {
        when(tag){
            0, 1->{
                sample(context as ImageLoadRunnable)
            }
            else -> throw NullPointerException()
        }
    }

    private fun sample(message: ImageLoadRunnable){

        // The dialog is given the image view's context, which must be an Activity or the cast
        // fails.
        val activity = message.holder.imageView.context as Activity;
        DialogUtils.showPicDialog(activity, (message.holder)!!.url)

    }
}
