/*
 * Process-wide reader preferences backed by SharedPrefsHelper. Most getters lazily load a value
 * from SharedPreferences into a field and then return the field, while setters update both the
 * field and the stored preference. Some accessors skip the field and go straight to preferences.
 * Enum choices are stored by ordinal (background, page mode, text size) or by name (row distance),
 * so reordering or renaming constants changes what stored values mean.
 */
package app.read.model;

import android.text.TextUtils;

import app.novel.config.RequestCodes;
import app.novel.core.CoreModule;
import app.util2.SharedPrefsHelper;

public class ReadSettings {
  public volatile static ReadSettings sInstance;

  public static ReadSettings getInstance() {
    if (sInstance == null) {
      synchronized (ReadSettings.class) {
        if (sInstance == null) {
          sInstance = new ReadSettings();
        }
      }
    }
    return sInstance;
  }

  public SharedPrefsHelper prefs;
  public ReadSettings() {
    prefs = SharedPrefsHelper.getInstance(CoreModule.appContext);
  }

  //界面配置
  public TextSize textSize;
  public ReadBackground background;
  public PageMode pageMode;

  /**
   * Only a cached true short-circuits; while the field is false, every call rereads the stored
   * flag.
   */
  public boolean isEyeMode() {
    if (!isEyeMode2) {
      isEyeMode2 = prefs.prefs.getBoolean("save_is_eye_mode",false);
    }
    return isEyeMode2;
  }

  public boolean isEyeMode2;

  public void setEyeMode(boolean eyeMode) {
    isEyeMode2 = eyeMode;
    prefs.prefs.edit().putBoolean("save_is_eye_mode", eyeMode).apply();
  }

  //行间距
  public RowDistance rowDistance;

  public ReadBackground getBackground() {
    if (background == null) {
      int value = prefs.prefs.getInt("shared_read_bg", 0);
      // An ordinal outside the enum's range, as from a removed constant, throws
      // ArrayIndexOutOfBoundsException.
      background = ReadBackground.values()[value];
    }
    return background;
  }

  public PageMode getPageMode() {
    if (pageMode == null) {
      // The default of 2 selects SLIDE by ordinal.
      int value = prefs.prefs.getInt("shared_read_mode", 2);
      pageMode = PageMode.values()[value];
    }
    return pageMode;
  }

  public void setBackground(ReadBackground background) {
    this.background = background;
    // commit writes synchronously, unlike setEyeMode and setVolumeTurn, which use apply.
    prefs.prefs.edit().putInt("shared_read_bg", background.ordinal()).commit();
  }

  public int getBrightness() {
    // Returns -1 when no brightness has been saved.
    return prefs.prefs.getInt("shared_read_brightness", -1);
  }

  public float speechRate;

  public float getSpeechRate() {
    // Zero doubles as not loaded, so a stored rate of 0 would be reread on every call; the default
    // is 1.
    if (speechRate == 0) {
      speechRate = prefs.prefs.getFloat("save_read_speech_rate", 1f);
    }
    return speechRate;
  }

  public int autoReadTime;

  public int getAutoReadTime() {
    // Rereads while the field is 0 or the default 10, so the preference keeps being consulted
    // until a different value is cached.
    if (autoReadTime == 10 || autoReadTime == 0) {
      autoReadTime = prefs.prefs.getInt("save_auto_read_time", 10);
    }
    return autoReadTime;
  }

  public boolean isLongBrightness() {
    return prefs.prefs.getBoolean("shared_read_is_long_brightness", true);
  }

  //更多工具
  public boolean isClickLeftToNext() {
    return prefs.prefs.getBoolean("save_is_click_left_to_next", false);
  }

  public void setClickLeftToNext(boolean clickLeftToNext) {
    prefs.prefs.edit().putBoolean("save_is_click_left_to_next", clickLeftToNext).commit();
  }

  /**
   * Same pattern as isEyeMode: only a cached true skips the preference read.
   */
  public boolean isVolumeTurn() {
    if (!volumeTurn) {
      volumeTurn = prefs.prefs.getBoolean("save_is_volume_turn", false);
    }
    return volumeTurn;
  }

  public boolean volumeTurn;
  public void setVolumeTurn(boolean volumeTurn) {
    this.volumeTurn = volumeTurn;
    prefs.prefs.edit().putBoolean("save_is_volume_turn", volumeTurn).apply();
  }

  public boolean isPortrait() {
    // The field is set nowhere else in this class, so it only ever caches a stored true; the
    // default is true.
    if (!portrait) {
      portrait = prefs.prefs.getBoolean("save_is_portrait", true);
    }
    return portrait;
  }

  public boolean portrait;

  /**
   * 选择语音
   */
  public String timbre;

  public String getTimbre() {
    if (TextUtils.isEmpty(timbre)) {
      // The default voice depends on whether the request code equals 10001; a saved timbre
      // overrides either default.
      if(10001 == RequestCodes.INSTANCE.getRequestCode()) {
        timbre = prefs.prefs.getString("save_read_timbre", "en-us-x-iom-local");
      } else {
        timbre = prefs.prefs.getString("save_read_timbre", "id-id-x-ide-local");
      }
    }
    return timbre;
  }

  public TextSize getTextSize() {
    if (textSize == null) {
      // The default of 1 selects LARGE by ordinal.
      int value = prefs.prefs.getInt("shared_read_text_size", 1);
      textSize = TextSize.values()[value];
    }
    return textSize;
  }

  public RowDistance getRowDistance() {
    if (rowDistance == null) {
      String s = prefs.prefs.getString("SHARED_READ_ROW_DISTANCE", RowDistance.MEDIUM.name());
      // valueOf throws IllegalArgumentException if the stored name no longer matches a constant.
      rowDistance = RowDistance.valueOf(s);
    }
    return rowDistance;
  }
}
