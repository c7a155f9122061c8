/*
 * Small static helpers for joining strings, appending to a StringBuilder, Kotlin null checks on
 * views and setting TextView content from JSON, plus wrappers around logging calls. Methods that
 * take a StringBuilder change the caller's builder and then return it or leave its whole contents
 * in place, earlier text included.
 */
package app.util.text;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.support.log.HMSLog;
import com.xiaomi.channel.commonutils.logger.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * 字符串操作的字节码辅助工具类
 */
public class StringHelper {

	/**
	 * Computes (a - b) * f + f2. When f2 equals b, the result moves from b at f = 0 to a at f = 1;
	 * for example, (10, 4, 0.5, 4) gives 3 + 4 = 7.
	 */
	public static float lerp(float a, float b, float f, float f2) {
		return (a - b) * f + f2;
	}

	public static View inflateView(ViewGroup parent, int resource, ViewGroup root, boolean attachToRoot, String message) {
		// The inflater uses parent's context, while root and attachToRoot decide where the view is
		// attached. The Kotlin check throws IllegalStateException, built from message, if the
		// result is null.
		View view = LayoutInflater.from(parent.getContext()).inflate(resource, root, attachToRoot);
		Intrinsics.checkExpressionValueIsNotNull(view, message);
		return view;
	}

	public static String appendRecyclerText(RecyclerView recyclerView, StringBuilder sb) {
		sb.append(" ").append(recyclerView.toString()).append(", adapter:").append(recyclerView.getAdapter())
				.append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
		return sb.toString();
	}

	public static String appendJsonField(JSONObject json, String field, StringBuilder sb) {
		// fastjson's getString returns null for a missing field, and StringBuilder appends that as
		// the text null.
		sb.append(json.getString(field));
		return sb.toString();
	}

	public static String concatInt(String prefix, int value) {
		return prefix + value;
	}

	public static String concatLong(String prefix, long value) {

		return prefix + value;
	}

	public static String concat(String obj, String s) {
		return obj + s;

	}
	public static String concat3(String obj, String s,String s2) {
		return obj + s+ s2;
	}
	/**
	 * For example, a builder holding "w=" with 3 and "px" returns "w=3px", and the builder keeps
	 * that text.
	 */
	public static String appendIntAndString(StringBuilder sb, int number, String text) {
		sb.append(number);
		sb.append(text);

		return sb.toString();
	}

	public static String appendObjectAndString(StringBuilder sb, Object object, String text) {

		sb.append(object);
		sb.append(text);
		return sb.toString();
	}

	public static String appendStrings(StringBuilder sb, String first, String second) {
		sb.append(first);
		sb.append(second);

		return sb.toString();
	}
	public static StringBuilder checkedBuilder(Object obj, String message, String text) {
		// The check runs before the builder is created.
		Intrinsics.checkExpressionValueIsNotNull(obj, message);
		StringBuilder sb = new StringBuilder();
		sb.append(text);
		return sb;
	}
	public static StringBuilder newBuilder(String text) {

		StringBuilder sb = new StringBuilder();
		sb.append(text);
		return sb;
	}
	public static StringBuilder buildMixed(String str1, int i1, String str2, int i2, String str3) {

		StringBuilder sb = new StringBuilder();
		sb.append(str1).append(i1).append(str2).append(i2).append(str3);
		return sb;
	}
	public static StringBuilder buildWithObject(String str1, Object obj, String str2) {

		StringBuilder sb = new StringBuilder();
		sb.append(str1).append(obj).append(str2);
		return sb;
	}
	public static void setTextFromJson(TextView txtView, String message, JSONObject json, String key) {
		Intrinsics.checkExpressionValueIsNotNull(txtView, message);
		txtView.setText(json.getString(key));
	}

	public static void setTextColorFromName(TextView txtView, String message, String colorName) {
		Intrinsics.checkExpressionValueIsNotNull(txtView, message);
		// Color.parseColor throws IllegalArgumentException for a name or hex string it cannot
		// parse.
		txtView.setTextColor(Color.parseColor(colorName));
	}

	public static void logException(Exception e, StringBuilder sb, String s) {

		// The message is appended to the caller's builder, so it stays there after logging; a null
		// message adds the text null.
		sb.append(e.getMessage());
		HMSLog.e(s, sb.toString());
	}
	public static void logInt(String info, int count, String tag) {

		HMSLog.i(tag, info + count);
	}
	public static void logObject(String info, Object obj) {

		b.a(info + obj);
	}

	public static void appendWithChar(StringBuilder sb, String first, char c, String second) {
		sb.append(first).append(c).append(second);

	}
	public static StringBuilder concatBuilder(String s, String s2) {
		StringBuilder sb = new StringBuilder();
		sb.append(s).append(s2);
		return sb;
	}
	public static StringBuilder concatBuilder3(String s, String s2,String s3) {
		StringBuilder sb = new StringBuilder();
		sb.append(s).append(s2).append(s3);
		return sb;
	}
	public static void debugLog(String str, Object obj) {
		b.d(str + obj);
	}
	public static void verboseLog(String info, Object obj, String tag) {
		Log.v(tag, info + obj);
	}
	public static String toStringConcat(String str1, Object obj) {
		// Unlike the helpers built on +, a null str1 here throws NullPointerException instead of
		// becoming the text null; by contrast, concatObj(null, 1) gives "null1".
		return new StringBuilder(str1).append(obj).toString();
	}
	public static String concatObject3(String str1, Object obj, String str2) {
		return str1 + obj + str2;
	}

	public static String toStringConcatStr(String s, String s3) {
		// The same null rule as toStringConcat applies: s must not be null, while s3 may be.
		return new StringBuilder(s).append(s3).toString();
	}
	public static String concatObj(String s, Object s3) {
		return s + s3;
	}
}
