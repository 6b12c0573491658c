package app.read.model;

/**
 * Saved by ordinal under "shared_read_mode", where the default 2 is SLIDE. Do not reorder.
 */
public enum  PageMode {
  SIMULATION,//仿真翻页
  COVER,//覆盖翻页
  SLIDE,//平移翻页
  NONE,//无效果
  SCROLL//滚动翻页
}
