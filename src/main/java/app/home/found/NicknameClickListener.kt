/*
 * Opens the nickname editor, using the callback's context and the nickname held in a shared Ref.
 * Because element is read at click time, the editor receives whatever value UserInfoCallback last
 * stored there.
 */
package app.home.found

import android.view.View
import com.veldevel.xiaozhi.module.user.EditUserInfoActivity
import kotlin.jvm.internal.Ref

/*======================================================================
* [Class Name] NicknameClickListener
* [Description] 昵称点击跳转编辑页面监听器。
* [Comment]  持有 callback 和 nickNameRef 引用，
*            点击后跳转到用户信息编辑页面。
======================================================================*/
class NicknameClickListener(
    private val callback: UserInfoCallback,
    private val nickNameRef: Ref.ObjectRef<String>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        EditUserInfoActivity.startEditNickName(
            callback.context,
            nickNameRef.element
        )
    }
}
