package app.res;

import app.alsavik.masti.R;

/** Layout identifiers used by name from plain classes; ProgressDialog reads the one it shows. */
public final class LayoutRes {
  public static final int common_dialog_progress = R.layout.common_dialog_progress;
}
