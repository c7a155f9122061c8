/*
 * On a successful user-info response, stores the mobile number and a non-empty nickname in
 * XiaozhiDataManager. It then pushes the nickname, points and read-card totals into MyFragment.
 * The nickname label gets a NicknameClickListener that shares the same Ref holder, so a click
 * passes the nickname value that was finally settled on.
 */
package app.home.found

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.http.ToastObserver
import app.manager.XiaozhiDataManager
import com.alibaba.fastjson.JSON
import com.veldevel.xiaozhi.base.BaseResponse
import com.veldevel.xiaozhi.http.exception.ApiException
import kotlin.jvm.internal.Ref

/*======================================================================
* [Class Name] UserInfoCallback
* [Description] 用户信息请求回调。
* [Comment]  持有 fragment 引用。
*            处理手机号保存、昵称设置、点数更新。
======================================================================*/
class UserInfoCallback(
    activity: Activity,
    context: Context,
    toastMessage: Boolean,
    showLoading: Boolean,
    private val fragment: MyFragment
) : ToastObserver<BaseResponse>(context, toastMessage, showLoading) {

    override fun onSuccess(baseResponse: BaseResponse) {
        val responseJSONObject = JSON.parseObject(baseResponse.getData())
        if (responseJSONObject.containsKey("user_mobile")) {
            XiaozhiDataManager.GET_INSTANCE
                .setUserMobile(responseJSONObject.getString("user_mobile"))
        }
        // Points and days stay empty strings when their keys are missing, and are passed to
        // updatePointsAndDays as they are.
        var totalPoints = ""
        var totalDays = ""
        if (responseJSONObject.containsKey("xiaocan_points")) {
            totalPoints = responseJSONObject.getString("xiaocan_points")
        }
        if (responseJSONObject.containsKey("total_card_read")) {
            totalDays = responseJSONObject.getString("total_card_read")
        }
        val nickName = Ref.ObjectRef<String>()
        // The placeholder "修改昵称" stays whenever the nickname is empty or null, or when reading it
        // throws. Only a non-empty nickname is saved to the data manager.
        nickName.element = "修改昵称"
        try {
            nickName.element = responseJSONObject.getString("user_nickName")
            if (TextUtils.isEmpty(nickName.element)) {
                nickName.element = "修改昵称"
            } else {
                XiaozhiDataManager.GET_INSTANCE.setUserNickName(nickName.element)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MyFragment.getNickNameView(fragment).text = nickName.element
        // Each response sets a new listener, replacing any earlier one on the same view.
        MyFragment.getNickNameView(fragment).setOnClickListener(
            NicknameClickListener(this, nickName)
        )
        MyFragment.updatePointsAndDays(fragment, totalPoints, totalDays)
    }

    override fun handleApiError(e: ApiException) {
    }
}
