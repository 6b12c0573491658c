/*
 * Mutable per-chapter record holding load, lock and cache flags, the text and its pagination
 * counts; errorCode starts as the network-error result code until something overwrites it.
 */
package app.read.model;

import com.cylerix.android.novel.read.entity.ReadResultCode;

import java.util.List;

public class ChapterData {
  public boolean isLoaded = false;//内容已经加载
  public boolean isFree = false;//章节免费
  public boolean isLocked = false;//章节被锁
  public boolean isDownloaded = false;
  public int retryCount = 0;//重试次数
  public int startIndex;
  public int endIndex;
  public String content;
  public List<String> lines;//所有的页面内容
  public String chapterName;
  public int chapterIndex;
  public int paragraphCount;//本章的总段落数
  public int pageCount;//所有的页面数量
  public int fontLevel = 0;
  public boolean isCached = false;
  public int errorCode = ReadResultCode.ERROR_NETWORK.code;
}
