/*
 * Holds the observable NovelRedInfo that NovelRedCallback posts each successful response into, for
 * observers of the module.
 */
package app.novel.request;

import com.cylerix.android.novelcore.common.entity.NovelRedInfo;

import app.novel.core.BaseModule;
import app.novel.userfeedback.RefreshableLiveData;

public class NovelRedModel extends BaseModule {
  public RefreshableLiveData<NovelRedInfo> redInfos = new RefreshableLiveData<>();
}
