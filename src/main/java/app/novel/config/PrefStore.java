/*
 * Process-wide singleton that caches app settings in fields and persists them to SharedPreferences
 * obtained through SharedPrefsHelper. Most setters update the field and then write the value under
 * a fixed key; some getters read once and cache in a field, others re-read the preference on every
 * call. Most methods without a Context use CoreModule.appContext after checking that AppHelper's
 * singleton is non-null, so the application must be set up first. Lists and maps are stored as
 * Gson JSON strings; AppShowMode is stored by name and UserType by ordinal.
 */
package app.novel.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util.StringHelper;
import app.novel.core.CoreModule;
import app.util.AppHelper;
import app.util2.DateUtils;
import app.util2.GsonHolder;
import app.util2.SharedPrefsHelper;

public class PrefStore {
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	public static volatile PrefStore instance;
	/**
	 * 设备首次安装App
	 */
	public boolean firstInstall;
	/**
	 * 第一次安装时间
	 */
	public long installTime;
	public boolean fullScreen;
	/** Device id of the DeviceIdSource path (save_other_flavor_device_id), cached in memory. */
	public String otherFlavorDeviceId;
	/**
	 * 读书页面关闭次数小于5次
	 */
	public int closeReadPageCount = 0;

	public int unreadUpdateCount;
	/**
	 * 是否选择兴趣偏好
	 */
	public boolean haveChosenPreference;
	/**
	 * 是否永久拒绝选择兴趣偏好
	 */
	public boolean haveNeverPreference;
	public String preferenceBookInfo;
	/**
	 * Null until getShowMode or setShowMode fills it; null means the preference has not been
	 * loaded yet.
	 */
	public AppShowMode showMode;
	public int lastSyncCount = -1;
	public int lastVersionCode = -1;
	/**
	 * In-memory copies of prefs, -1 / 0 / false until read: READ_FLOATVIEW_FIRST_CLIXK_ONE,
	 * FLOATVIEW_FIRST_CLIXK_ONE, the day the recommend popup last showed, the new-user book flag.
	 */
	public int floatFirstClick = -1;
	public int clickedFloatViewId = -1;
	public long recommendShowDay;
	public boolean savedBookNewUser;
	/**
	 * Step1 result
	 */
	public String step1Result;
	/**
	 * Step2 result
	 */
	public String step2Result;
	/**
	 * Step3 result
	 * */
	public  String  step3Result;
	/**
	 *  Firebase token
	 */
    public String   firebaseToken;
	/**
	 *  系统版本号
	 */
	public String   systemVersion;

	/**
	 * Null until getUserType reads the stored ordinal or setUserType assigns it.
	 */
	public UserType userType;
	public String storedInfo;

	/**
	 * Lazily creates the instance; the second null check inside the lock stops two threads that
	 * both passed the first check from each creating one.
	 */
	public static PrefStore getInstance() {
		if (instance == null) {
			synchronized (PrefStore.class) {
				if (instance == null) {
					instance = new PrefStore();
				}
			}
		}
		return instance;
	}

	public void setSystemVersion(Context context, String systemVersion) {
        this.systemVersion = systemVersion;
        StringHelper.putString(SharedPrefsHelper.getInstance(context).preferences, "SYSTEM_VERSION", systemVersion);
    }

	public void setUserType(UserType userType) {
		this.userType = userType;
		Objects.requireNonNull(AppHelper.getSingleton());
		// commit writes synchronously, unlike the apply calls elsewhere, so the ordinal is on disk
		// when this returns.
		SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.edit().putInt("save_user_type", userType.ordinal()).commit();
	}

    public void setHaveNeverPreference(Context context, boolean haveNeverPreference) {
        this.haveNeverPreference = haveNeverPreference;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        SharedPrefsHelper.getInstance(context).preferences.edit().putBoolean("HAVE_NEVER_PREFERENCE", haveNeverPreference).apply();
    }

	public void setActivePopIdList(List<Integer> popIdList) {
		Objects.requireNonNull(AppHelper.getSingleton());
		// Stored as a JSON array string, e.g. [3,7] for ids 3 and 7, which getActivePopIdList
		// parses back.
		StringHelper.putString(SharedPrefsHelper.getInstance(CoreModule.appContext).preferences, "SAVE_ACTIVE_POP_ID_LIST", GsonHolder.gson.toJson(popIdList));
	}

	public AppShowMode getShowMode(Context context) {
		if (showMode == null) {
			// Android 10 (Q) and later default to following the system theme, older versions to
			// NORMAL. A stored name matching no constant makes valueOf throw
			// IllegalArgumentException.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				showMode = AppShowMode.valueOf(SharedPrefsHelper.getInstance(context).preferences.getString("SAVE_APP_SHOW_MODE", AppShowMode.SYSTEM.name()));
			} else {
				showMode = AppShowMode.valueOf(SharedPrefsHelper.getInstance(context).preferences.getString("SAVE_APP_SHOW_MODE", AppShowMode.NORMAL.name()));
			}
		}

		return showMode;
	}

	public void setShowMode(Context context, AppShowMode nightMode) {
		this.showMode = nightMode;
		// Stored by name, which getShowMode passes back to AppShowMode.valueOf.
		StringHelper.putString(SharedPrefsHelper.getInstance(context).preferences, "SAVE_APP_SHOW_MODE", nightMode.name());
	}

    public int getCloseReadPageCount(Context context) {
        // A cached 0 counts as not loaded, so while the stored count is 0 every call reads the
        // preference again.
        if (closeReadPageCount == 0) {
            closeReadPageCount = SharedPrefsHelper.getInstance(context).preferences.getInt("SAVE_CLOSE_READ_PAGE_SMALL_FIVE", 0);
        }
        return closeReadPageCount;
    }

    public void setCloseReadPageCount(Context context, int count) {
        this.closeReadPageCount = count;
        SharedPrefsHelper.getInstance(context).preferences.edit().putInt("SAVE_CLOSE_READ_PAGE_SMALL_FIVE", count).apply();
    }

	public List<Long> getFeedbackIds() {
		Objects.requireNonNull(AppHelper.getSingleton());
		String ids = SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.getString("SAVE_FEEDBACK_ID", "");
		// Returns null, not an empty list, when nothing is stored.
		if (TextUtils.isEmpty(ids)) {
			return null;
		}

		// The anonymous TypeToken keeps the List<Long> element type, so Gson builds Long values
		// rather than Doubles.
		return GsonHolder.gson.fromJson(ids, new TypeToken<List<Long>>(){}.getType());
	}

	public void setFirebaseToken(Context context, String token) {
		this.firebaseToken = token;
		StringHelper.putString(SharedPrefsHelper.getInstance(context).preferences, "SAVE_FIREBASE_MESSAGE_TOKEN", token);
	}

    /**
     *  获取书城埋点时间
     */
    public int getNovelDetailsTime() {
        Objects.requireNonNull(AppHelper.getSingleton());
        return SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.getInt("SAVE_NOVEL_DETAILS_TIME", 0);
    }
	/**
	 *  设置书城标签埋点事件
	 */
	public void setNovelDetailsTime(int detailsTime) {
		Objects.requireNonNull(AppHelper.getSingleton());
		SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.edit().putInt("SAVE_NOVEL_DETAILS_TIME", detailsTime).apply();
	}

	/**
	 * 是否第一次安装App
	 */
	public boolean isFirstInstall(Context context) {
		// This always re-reads the preference: true until the first trip to the background clears it.
		firstInstall = SharedPrefsHelper.getInstance(context).preferences.getBoolean("FIRST_INSTALL", true);
		return firstInstall;
	}

	/**
	 * Get UserType
	 */
	public UserType getUserType() {
		// Loaded once; the default ordinal 0 gives NORMAL. An ordinal beyond the enum's size
		// throws ArrayIndexOutOfBoundsException.
		if (userType == null) {
			Objects.requireNonNull(AppHelper.getSingleton());
			int ordinal = SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.getInt("save_user_type", 0);
            userType = UserType.values()[ordinal];
		}

		return userType;
	}

	public void setHaveChosenPreference(Context context, boolean haveChosenPreference) {
	    this.haveChosenPreference = haveChosenPreference;
	    SharedPrefsHelper.getInstance(context).preferences.edit().putBoolean("HAVE_CHOOSE_PREFERENCE", haveChosenPreference).apply();
	}


	/** The long stored under key, 0 if none is. */
	public long getLong(String key) {
		// Returns 0 both when the key is absent and when 0 was stored.
		return SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.getLong(key, 0L);
	}

    /**
     *  第一次安装时间
     */
    public long getInstallTime(Context context) {
	    // Re-read on every call rather than served from the field; 0 when no install time was ever
	    // saved.
	    installTime = SharedPrefsHelper.getInstance(context).preferences.getLong("SAVE_INSTALL_TIME", 0L);
	    return installTime;
    }

	public void setPreferenceBookInfo(Context context, String bookInfo) {
        this.preferenceBookInfo = bookInfo;
        StringHelper.putString(SharedPrefsHelper.getInstance(context).preferences, "SAVE_PREFERENCE_BOOKINFO", bookInfo);
	}

    /**
     *  退出时间记录
     */
    public void setExitShowTime(Context context, long showTime) {
        // Only the preference is written; there is no in-memory field to keep in step.
        SharedPrefsHelper.getInstance(context).preferences.edit().putLong("save_exit_show_time", showTime).apply();
    }

	/**
	 * 记录3步结果
	 */
	public void setStep1Result(Context context, String result) {
		this.step1Result = result;
		StringHelper.putString(SharedPrefsHelper.getInstance(context).preferences, "SAVE_Step1_result", step1Result);
	}

	public void setStep2Result(Context context, String result) {
		this.step2Result = result;
		StringHelper.putString(SharedPrefsHelper.getInstance(context).preferences, "SAVE_Step2_result", step2Result);
	}

	public void setStep3Result(Context context, String result) {
		this.step3Result = result;
		StringHelper.putString(SharedPrefsHelper.getInstance(context).preferences, "SAVE_Step3_result", step3Result);
	}



	public List<Integer> getActivePopIdList() {
		Objects.requireNonNull(AppHelper.getSingleton());
		String ids = SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.getString("SAVE_ACTIVE_POP_ID_LIST", "");
		if (TextUtils.isEmpty(ids)) {
			return null;
		}

		return GsonHolder.gson.fromJson(ids, new TypeToken<List<Integer>>(){}.getType());
	}




	/**
	 * Novel Detail 事件能否打开
	 */
	public boolean hasNovelDtEvent(Context context, long timeStamp, String eventId) {
		// Event ids are grouped under the day string DateUtils.formatDate gives for timeStamp, so
		// only ids added on the same day can match.
		String dt = DateUtils.formatDate(timeStamp, DateUtils.dateFormat);
		String temp = SharedPrefsHelper.getInstance(context).preferences.getString("SAVE_INTO_NOVEL_DT_EVENT", "");
		// An empty preference, JSON that parses to null, or no list for the day each gives false.
		if (TextUtils.isEmpty(temp)) {
			return false;
		}

		Map<String, List<String>> ids = GsonHolder.gson.fromJson(temp, new TypeToken<Map<String, List<String>>>(){}.getType());
		if (ids == null) {
			return false;
		}

		List<String> evens = ids.get(dt);
		if (evens == null) {
			return false;
		}

		if (evens.contains(eventId)) {
			return true;
		}

		return false;
	}

	/**
	 * 存储'进入详情'事件id
	 */
	public void addNovelDtEvent(Context context, long timeStamp, long eventId) {
		// For eventId 42 the id is stored as the string "42", which hasNovelDtEvent matches when
		// given "42" with a time on the same day.
		String dt = DateUtils.formatDate(timeStamp, DateUtils.dateFormat);
		String temp = SharedPrefsHelper.getInstance(context).preferences.getString("SAVE_INTO_NOVEL_DT_EVENT", "");
		Map<String, List<String>> ids = null;
		if (!TextUtils.isEmpty(temp)) {
			ids = GsonHolder.gson.fromJson(temp, new TypeToken<Map<String, List<String>>>(){}.getType());
		}

		if (ids == null) {
            ids = new HashMap<>();
		}

		List<String> evens = ids.get(dt);
		if (evens == null) {
			evens = new ArrayList<>();
		}

		// Duplicates are not checked, so adding the same id twice stores it twice.
		evens.add(String.valueOf(eventId));
		// Clearing before putting keeps only the current day's entry, so ids from earlier days are
		// dropped on the first add of a new day.
		ids.clear();
		ids.put(dt, evens);
		StringHelper.putString(SharedPrefsHelper.getInstance(context).preferences, "SAVE_INTO_NOVEL_DT_EVENT",
				GsonHolder.gson.toJson(ids));
	}

	/**
	 * 是否打开书籍更新排序
	 */
	public boolean isJalraFenSort() {
		Objects.requireNonNull(AppHelper.getSingleton());
		// Defaults to true until setJalraFenSort writes a value.
		return SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.getBoolean("save_book_rack_sort", true);
	}

	/**
	 * 书籍排序图标是否显示
	 */
	public boolean isJalraFenSortShow() {
		Objects.requireNonNull(AppHelper.getSingleton());
		// Defaults to false until setJalraFenSortShow writes a value.
		return SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.getBoolean("save_book_rack_sort_show", false);
	}

	/**
	 * 设置书籍排序
	 */
	public void setJalraFenSort(boolean sort) {
		Objects.requireNonNull(AppHelper.getSingleton());
		SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.edit().putBoolean("save_book_rack_sort", sort).apply();
	}

	/**
	 * 设置书籍排序图标显隐
	 */
	public void setJalraFenSortShow(boolean show) {
		Objects.requireNonNull(AppHelper.getSingleton());
		SharedPrefsHelper.getInstance(CoreModule.appContext).preferences.edit().putBoolean("save_book_rack_sort_show", show).apply();
	}
}
