/*
 * Returns the k() value of the record cached by CuidManager.getCuid, which resolves and caches
 * that record on its first call.
 */
package app.device.id;

import android.content.Context;

import com.baidu.mobstat.bw;

/**
 * 已废弃
 * 设备id辅助工具类
 */
@Deprecated
public class DeviceIdHelper {
	static {
		DeviceIdHelper.class.getSimpleName();
	}
	/**
	 * 获得CUID
	 */
	@Deprecated
	public static String getCuid(Context context) {
		// 通过调用CuidManager.getCuid(Context)获得CUID
		bw.a_2 cuidInfo = CuidManager.getCuid(context);
		return cuidInfo.k();
	}
}
