/*
 * Buffers timestamped log lines in memory and appends them in batches, on one background thread,
 * to daily text files under a configured root directory. Lines enter through i(); addMsg() stamps
 * each line under the buffer lock, then write() swaps the buffer out and hands the copy to the
 * single-thread executor. That task appends the batch with writeLog() and then prunes the
 * directory with clearLogs(), so appends and pruning never overlap. setLogPath() must run first,
 * because writeLog() drops text while logging is disabled and clearLogs() needs LogRoot.
 */
package com.syvitia.libs.base.utils;

import android.text.TextUtils;
import android.util.Log;

import com.syvitia.libs.statistics.IGGAgent;

import app.device.util.DeviceUtils;
import app.sdk.common.LogFlags;
import files.sort.FileTimeComparator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class LocalLog {
	public static final String			TAG				= "LocalLog";
	private static final long			A_MONTH			= TimeUnit.DAYS.toMillis(30);
	private static String				LogRoot;
	private static boolean				isEnable		= false;
																
	/**
	 * Pending lines; guarded by its own monitor so that addMsg() and write() can be called from
	 * any thread.
	 */
	private final ArrayList<String>		msgList			= new ArrayList<String>();
	/**
	 * One worker thread, so batches are appended and pruned in the order write() submitted them.
	 */
	private final ExecutorService		LOG_EXECUTOR	= Executors.newSingleThreadExecutor();
	/**
	 * SimpleDateFormat is not thread-safe, so each calling thread gets its own formatter instead
	 * of sharing one.
	 */
	private final ThreadLocal<SimpleDateFormat>	TLDateFormat	= new ThreadLocal<SimpleDateFormat>() {
																@Override
																public SimpleDateFormat initialValue() {
																	return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
																}
															};
	
	public static class SingleTonHoler {
		private static final LocalLog	INSTANCE	= new LocalLog();
		
		private SingleTonHoler() {
		}
	}
	
	/*
	 * single instance
	 */
	public static LocalLog getInstance() {
		return SingleTonHoler.INSTANCE;
	}
	
	private void addMsg(String msg) {
		synchronized(msgList) {
			String timeStr = TLDateFormat.get().format(System.currentTimeMillis());
			msgList.add(timeStr + "  " + msg);
		}
		// Flushes right away, so each call usually ships a batch of one line unless other threads
		// added lines in between.
		write();
	}
	
	private LocalLog() {
	}
	
	private void write() {
		final ArrayList<String> copy;
		
		// The buffer is copied and cleared under the lock, so no line is written twice or lost;
		// file I/O then runs outside the lock on the executor.
		synchronized(msgList) {
			if(msgList.size() > 0) {
				copy = new ArrayList<String>(msgList);
				msgList.clear();
			} else {
				copy = null;
			}
		}
		if(copy != null && copy.size() > 0) {
			LOG_EXECUTOR.execute(() -> {
				try {
					StringBuilder sBuilder = new StringBuilder("\n");
					for(String msg : copy) {
						sBuilder.append(msg).append("\n");
					}
					copy.clear();
					writeLog(sBuilder.toString());
					clearLogs();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			});
		}
	}
	
	private static void clearLogs() {
		try {
			File dir = new File(LogRoot);
			if (!dir.isDirectory()) {
				return;
			}
			File[] files = dir.listFiles();
			if (files == null || files.length == 0) {
				return;
			}
			// Deletion depends on this order: every file at position 10 or later is deleted,
			// whatever its age.
			Arrays.sort(files, FileTimeComparator.instance);
			int count = 0;
			int maxcount = 10;
			long curTime = System.currentTimeMillis();
			// keep at most maxcount files, and none older than a month
			for(File f : files) {
				if (f != null) {
					if (count >= maxcount || curTime - f.lastModified() >= A_MONTH) {
						f.delete();
					}
					// The counter advances for deleted files too, so it tracks position in the
					// sorted array, not the number of files kept.
					count++;
				}
			}
		} catch (Throwable e) {
		}
	}
	
	
	
	/**
	 * setPath
	 * 
	 * @param sdCardRoot
	 *            sdCard的绝对路径
	 * @param appName
	 *            应用程序名称
	 */
	public static void setLogPath(String sdCardRoot, String appName) {
		LogRoot = sdCardRoot + "_" + appName;
		isEnable  = !TextUtils.isEmpty(LogRoot);
		
	}
	
	public static boolean isEnable() {
		return isEnable;
	}
	
	public void i(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		if (LogFlags.debugEnabled) {
			Log.i(TAG, msg);
		}
		addMsg(msg);
	}
	
	private static String getCurDate() {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		sf.setTimeZone(TimeZone.getTimeZone(IGGAgent.getIGGAgent().getZoneId()));
		return sf.format(System.currentTimeMillis());
	}
	
	private static File getLogFile(int num) {
		String fileName = num == 0 ? getCurDate() + ".txt" : getCurDate() + "_" + num + ".txt";
		File logFile = new File(LogRoot, fileName);
		// At 1 MiB or more, the next numbered file is tried; with "<date>.txt" and "<date>_1.txt"
		// both full, the result is "<date>_2.txt".
		if(DeviceUtils.getFileLength(logFile) >= 1048576L) {
			return getLogFile(num + 1);
		} else {
			return logFile;
		}
	}
	
	private static void writeLog(String msg) {
		if (isEnable()) {
			try {
				DeviceUtils.appendToFile(getLogFile(0), msg);
			} catch (Throwable e) {
			}
		}
	}
	
}
