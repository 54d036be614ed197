/*
 * Integer attribute resource ids for RecyclerView settings such as layout manager, span count,
 * reverse layout, stack from end and fast-scroll drawables. recyclerViewStyle is assigned in the
 * static block instead of inline.
 */
package app.ui.ids;

/** 属性资源 id */
public final class RecyclerViewAttrs {
  public static final int layoutManager = 2130969342;
  public static final int reverseLayout = 2130969659;
  public static final int spanCount = 2130969761;
  public static final int stackFromEnd = 2130969831;
  /**
   * Because it is assigned in the static block, this is not a compile-time constant, so it cannot
   * be used as a switch case label or an annotation value.
   */
  public static final int recyclerViewStyle;
  public static final int fastScrollEnabled = 2130969091;
  public static final int fastScrollHorizontalThumbDrawable =
      2130969092;
  public static final int fastScrollHorizontalTrackDrawable =
      2130969093;
  public static final int fastScrollVerticalThumbDrawable = 2130969094;
  public static final int fastScrollVerticalTrackDrawable = 2130969095;

  static {
    recyclerViewStyle = 2130969647;
  }
}
