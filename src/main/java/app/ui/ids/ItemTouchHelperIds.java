/*
 * Holds one resource id, assigned in a static block so it is not a compile-time constant.
 */
package app.ui.ids;

/** 控件资源 id */
public final class ItemTouchHelperIds {
  public static final int item_touch_helper_previous_elevation;

  static {
    item_touch_helper_previous_elevation = 2131362366;
  }
}
