/*
 * Keeps one process-wide CuidManager and one cached result from resolveInfo, which is filled once
 * under a lock on br.class and then returned by every getCuid call. resolveInfo looks in the
 * storage object first, then in a legacy file, then through findInfo, and otherwise asks
 * storage.b(null) for a new record. Every record it returns is also passed to scheduleSave. Saves
 * run on one background thread through SaveInfoTask, which calls saveInfo and then storage.d(),
 * matching the storage.c() call at the start of resolveInfo.
 */
package app.device.id;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mobstat.bl;
import com.baidu.mobstat.bq;
import com.baidu.mobstat.br;
import com.baidu.mobstat.bu;
import com.baidu.mobstat.bv;
import com.baidu.mobstat.bw;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * CUID管理器
 */
public final class CuidManager {
	public static boolean enabled = true;

	/**
	 * Volatile so that the unlocked null check in getCuid sees a fully published value; getCuid
	 * writes it only inside the br.class lock.
	 */
	public static volatile bw.a_2 cachedInfo;

	public static volatile CuidManager instance;

	public final Context context;
	/**
	 * 主存储
	 */
	public bw storage;

	/**
	 * Core size 0, at most one thread and an unbounded queue: submitted saves wait in the queue
	 * and run one at a time in submission order, and the thread ends as soon as it is idle.
	 */
	public Executor executor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	public bl memoryCache;
	public bv fileStorage;

	public CuidManager(Context context) {
		this.context = context.getApplicationContext();
		memoryCache = new bl();
		bq deviceStorage = new bq(this.context);
		storage = new bw(this.context, deviceStorage, memoryCache);
		fileStorage = new bv(this.context, memoryCache);

	}

	public static CuidManager getInstance(Context context) {
		synchronized (br.class) {
			if (instance == null) {
				instance = new CuidManager(context);
			}
			return instance;
		}
	}

	public static bw.a_2 getCuid(Context context) {
		if (cachedInfo == null) {
			synchronized (br.class) {
				if (cachedInfo == null) {
					long startTime = SystemClock.uptimeMillis();
					cachedInfo = CuidManager.getInstance(context).resolveInfo();
					long cost = SystemClock.uptimeMillis() - startTime;
				}
			}
		}
		CuidManager.getInstance(context).touch();

		return cachedInfo;

	}

	public final void touch() {
		bw.a_2 cuidInfo = cachedInfo;
	}

	/**
	 * 读取或生成CUID
	 */
	public final bw.a_2 resolveInfo() {
		// Every way out of this method is matched by one storage.d() call: the catch below makes
		// it on failure, and SaveInfoTask makes it after the save otherwise.
		storage.c();
		try {

			bw.a_2 resultInfo = storage.a();
			if (resultInfo == null) {
				// 兼容存放在filesdir目录下的旧libcuid.so文件
				File oldStorage = new File(context.getFilesDir(), "libcuid.so");
				if (oldStorage.exists()) {
					br oldInfo = br.b(bu.a(oldStorage));
					if (oldInfo != null) {
						resultInfo = storage.a(oldInfo);
					}
				}
			}
			boolean favoriteInfoUpgrade = resultInfo != null && resultInfo.d() && !TextUtils.isEmpty(resultInfo.e())
					&& !TextUtils.equals(resultInfo.e(), bw.b());
			if (favoriteInfoUpgrade) {
				// Passing resultInfo.a() makes findInfo skip a file record whose a equals that
				// value. The chosen record then takes resultInfo.k(), which is the value
				// DeviceIdHelper returns.
				bw.a_2 cache = findInfo(null, resultInfo.a());
				if (cache == null) {
					cache = storage.b(null);
				}
				cache.a(false);
				cache.a(resultInfo.k());
				scheduleSave(cache);
				return cache;
			} else {
				if (resultInfo == null) { // 尚无cuid 时查找主存储和文件存储
					resultInfo = findInfo(null, null);
				}
				if (resultInfo == null) {
					resultInfo = storage.b(null);
				}
				scheduleSave(resultInfo);
				return resultInfo;
			}
		} catch (Throwable t) {
			// 成功时由 SaveInfoTask 调用 storage.d()，出错时在此调用
			storage.d();
			throw t;
		}
	}

	public final synchronized void scheduleSave(bw.a_2 cache) {
		executor.execute(new SaveInfoTask(this, cache));
	}

	/**
	 * 保存CUID信息到主存储和文件存储
	 */
	public final void saveInfo(bw.a_2 info) {
		if (info == null) {
			throw new NullPointerException("cuidV270Info should not be null");
		}
		// This is read before h() may run, so fileStorage receives the value as it was before that
		// call.
		br fileCuidInfo = info.i();
		if (!info.d() || TextUtils.isEmpty(info.e())) {
			info.h();
		}
		storage.a(info, true, false);
		fileStorage.a(fileCuidInfo);
		storage.a(info);
	}



	/**
	 * 先从主存储查找，找不到再从文件存储查找
	 */
	public final bw.a_2 findInfo(String key, String adcFavoriteStr) {
		bw.a_2 info = storage.c(adcFavoriteStr);

		if (info == null) {
			br fileCuidInfo = fileStorage.a(key);
			if (fileCuidInfo != null && !TextUtils.equals(adcFavoriteStr, fileCuidInfo.a)) {
				info = storage.a(fileCuidInfo);
			}
		}
		return info;
	}
}
