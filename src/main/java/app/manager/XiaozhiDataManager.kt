/*
 * Holds per-user session data and device-level actions for the app. The phone number, user id and
 * login token are cached in memory and mirrored into SharePrefs; each getter reloads from the
 * store when its field is empty. Setting the user id also puts it into httpQueryParams. logout
 * clears memory, service caches and the preference store except the server URL, then resets the
 * push flags. The class also requests a version check, reports a share result and deletes its
 * image, starts the push channel that matches the ROM, and uploads device details for push.
 */
package app.manager

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.base.ApiService
import app.base.ApplicationContextHolder
import app.http.IoMainTransformer
import app.http.ObserveOnTransformer
import app.http.ResponseTransformer
import app.http.ToastObserver
import app.keyboard.AppExecutor
import app.keyboard.MiPushStarter
import app.keyboard.OppoPushStarter
import app.keyboard.PushKeyHolder
import app.keyboard.RomUtils
import app.keyboard.TokenFetchTask
import app.keyboard.VivoPushStarter
import app.prefs.SharePrefs
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.google.gson.Gson
import com.veldevel.xiaozhi.base.BaseResponse
import com.veldevel.xiaozhi.model.ShareInfo
import com.veldevel.xiaozhi.model.UserInfo
import okhttp3.MediaType
import okhttp3.RequestBody

class XiaozhiDataManager private constructor() {
    /**
     * Extra query parameters for requests. The userId setter fills user_id, and logout clears the
     * map.
     */
    var httpQueryParams: MutableMap<String, String> = HashMap()
    var userInfo = UserInfo()

    /**
     * Checked before the generic push upload, so the upload is skipped while it is true.
     * uploadDeviceInfo resets it when there is no user, and StatusSubscriber receives this
     * manager.
     */
    var pushRegistered = false

    var currentShareInfo: ShareInfo? = null

    fun logout() {
        httpQueryParams.clear()
        // Emptying the backing fields makes the next getter call read from the store, which is
        // cleared just below.
        mUserId = ""
        mLoginToken = ""
        mPhone = ""

        ServiceProvider.clearCaches()

        // the server address is a setting of this install, not user data: it outlives the logout
        val serverUrl = SharePrefs.serverUrl
        SharePrefs.instance.sharePreference.mmkv.clearAll()
        SharePrefs.serverUrl = serverUrl

        // Push flags are cleared so that the next startPushService call registers again.
        resetPushState()
    }

    /**
     * Clears every vendor's started flag, together with the Huawei token flag, so each guard in
     * startPushService lets a new registration through.
     */
    fun resetPushState() {
        pushRegistered = false
        PushKeyHolder.hasPushToken = false
        MiPushStarter.setInitPush(false)
        OppoPushStarter.instance.setIsInitPush(false)

        VivoPushStarter.setInitPush(false)
    }

    private var mPhone = ""

    var phone: String
        get() {
            // The lazy load assigns through the setter, so the loaded value is also written back
            // to the store.
            if (TextUtils.isEmpty(mPhone)) {
                phone = SharePrefs.instance.getString("phone")
            }
            return mPhone
        }
        set(value) {
            mPhone = value
            SharePrefs.instance.putString("phone", value)
        }
    /*******************用户*******************/
    private var mUserId = ""

    var userId: String
        get() {
            if (TextUtils.isEmpty(mUserId)) {
                // After a restart this is how user_id gets back into httpQueryParams. For example,
                // mUserId "" loads "42" from the store, and the params then hold user_id=42.
                userId = SharePrefs.instance.getString("userId")
            }
            return mUserId
        }
        set(value) {
            mUserId = value
            putHttpQueryParam("user_id", value)
            SharePrefs.instance.putString("userId", value)
        }

    private var mLoginToken = ""

    var loginToken: String
        get() {
            if (TextUtils.isEmpty(mLoginToken)) {
                loginToken = SharePrefs.instance.getString("login_token")
            }
            return mLoginToken
        }
        set(value) {
            mLoginToken = value
            SharePrefs.instance.putString("login_token", value)
        }

    fun setUserMobile(mobile: String) {
        userInfo.user_mobile = mobile
    }

    fun setUserNickName(nick_name: String) {
        userInfo.user_nickName = nick_name
    }

    fun putHttpQueryParam(key: String, value: String) {
        httpQueryParams[key] = value
    }

    /**
     * Returns the live map itself, not a copy, so later changes to it are visible through the
     * returned reference.
     */
    fun getHttpQueryParamsMap(): Map<String, String> = httpQueryParams

    /**
     * Not cached in memory. Each read and write goes straight to SharePrefs.
     */
    var appRestartCountsWhenNotificationClose: Int
        get() = SharePrefs.instance.getInt("app_restart_counts_when_notification_close")
        set(value) {
            SharePrefs.instance.putInt("app_restart_counts_when_notification_close", value)
        }


    var isShowGuide: Boolean
        get() {
            // Defaults to true until it is explicitly set to false.
            return SharePrefs.instance.getBoolean("SHOW_GUIDE", true)
        }
        set(value) {
            SharePrefs.instance.putBoolean("SHOW_GUIDE", value)
        }

    /**** 注册协议，隐私政策*/
    var isShowPrivacy: Boolean
        get() {
            return SharePrefs.instance.getBoolean("SHOW_PRIVACY", true)
        }
        set(value) {
            SharePrefs.instance.putBoolean("SHOW_PRIVACY", value)
        }

    companion object {
        @JvmStatic
        val GET_INSTANCE: XiaozhiDataManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { XiaozhiDataManager() }
    }

    fun checkUpgrade() {
        // The ROM checks run in a fixed order and the first match wins. A device that matches none
        // of them is reported as "generic".
        val system = if (RomUtils.isHuawei()) {
            "huawei"
        } else if (RomUtils.isXiaomi()) {
            "xiaomi"
        } else if (RomUtils.isOppo()) {
            "oppo"
        } else if (RomUtils.isVivo()) {
            "vivo"
        } else {
            "generic"
        }

        ServiceProvider.getAltService(ApiService::class.java)
            .checkVersionNew("Android", "106", system)
            .compose(ObserveOnTransformer)
            .compose(ResponseTransformer)
            .subscribe(
                UpgradeSubscriber(ApplicationContextHolder.mContext, false, false)
            )
    }

    fun handleShareResult(isSharedSuccess: Boolean) {
        // The pending share is cleared before any request is made, so a second call for the same
        // share does nothing.
        val shareInfo = XiaozhiDataManager.GET_INSTANCE.currentShareInfo
        if (shareInfo == null)
            return

        val conceptId = shareInfo.record_id
        val imagePath = shareInfo.imagePath
        val type = shareInfo.type

        XiaozhiDataManager.GET_INSTANCE.currentShareInfo = null
        if (isSharedSuccess) {
            // Only a successful share is reported to the server. The image at imagePath is deleted
            // in the background either way.
            ServiceProvider.getAltService(ApiService::class.java)
                .shareConcept(conceptId, type)
                .compose(IoMainTransformer)
                .compose(ResponseTransformer)
                .subscribe(
                    EmptySubscriber(ApplicationContextHolder.mContext, false, false)
                )
        }
        //delete here
        AppExecutor.execute(PathDeleteTask(imagePath))
    }

    fun startPushService(context: Context) {
        // Each vendor branch checks and sets its own flag before starting a registration thread,
        // so repeated calls start only one. The OPPO branch has no such guard here and calls
        // register every time.
        if (RomUtils.isHuawei()) {
            //华为初始化
            val application = ApplicationContextHolder.mContext
            if (!PushKeyHolder.hasPushToken) {
                PushKeyHolder.hasPushToken = true
                val tokenThread = Thread(TokenFetchTask(application))
                tokenThread.start()
            }
        } else if (RomUtils.isXiaomi()) {
            //小米
            val application = ApplicationContextHolder.mContext
            if (MiPushStarter.getInitPush()) {
                return
            } else {
                MiPushStarter.setInitPush(true)
                val pushRegisterThread = Thread(MiPushStarter(application))
                pushRegisterThread.start()
            }
        } else if (RomUtils.isVivo()) {
            // vivo
            val application = ApplicationContextHolder.mContext
            if (VivoPushStarter.getInitPush()) {
                return
            } else {
                VivoPushStarter.setInitPush(true)
                val pushRegisterThread = Thread(VivoPushStarter(application))
                pushRegisterThread.start()
            }
        } else if (RomUtils.isOppo()) {
            //OPPO
            OppoPushStarter.instance.register(context)
        } else {
            // The generic path needs the cloud push device id. An empty id, or pushRegistered
            // already true, ends the call before any upload.
            val cloudPushService: CloudPushService = PushServiceFactory.getCloudPushService()
            val deviceId = cloudPushService.deviceId
            if (TextUtils.isEmpty(deviceId)) return
            var mRomName = RomUtils.name
            if (TextUtils.isEmpty(mRomName)) {
                mRomName = "unknown"
            }
            if (pushRegistered) return
            val application = ApplicationContextHolder.mContext
            uploadDeviceInfo(deviceId, mRomName, StatusSubscriber(this, application, false, false))
        }
    }

    @Synchronized
    fun uploadDeviceInfo(token: String, device_platform: String, callback: ToastObserver<BaseResponse>) {

        // The userId getter may load the id from the store. Without one, no request is sent and
        // the callback is never invoked.
        if (TextUtils.isEmpty(userId)) {
            pushRegistered = false
            return
        }

        //new params
        val params = JSONObject()
        params["device_system"] = "Android"
        params["device_platform"] = device_platform
        params["device_push_key"] = token
        params["user_id"] = userId

        val device_info = JSONObject()
        device_info["device_version"] = android.os.Build.VERSION.RELEASE
        device_info["device_model"] = android.os.Build.MODEL
        // The placeholder "noBlue" is used when the device has no Bluetooth adapter.
        var name = "noBlue"
        var bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            name = bluetoothAdapter.name
        }
        device_info["device_name"] = name

        params["device_info"] = device_info

        params["function"] = "saveDeviceInfo"

        // The fastjson JSONObject is a Map, so Gson serializes its entries, including the nested
        // device_info, as a plain JSON object.
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            Gson().toJson(params)
        )
        val alternativeService = ServiceProvider.getAltService(ApiService::class.java)
        alternativeService
            .saveDeviceInfo(body)
            .compose(ObserveOnTransformer)
            .compose(ResponseTransformer)
            .subscribe(callback)
    }
}
