package res;

import app.alsavik.masti.R;

/**
 * The app's dialog style under the name that its base dialogs read (BaseDialog,
 * BaseDialogFragment); the value is that of R.style.
 */
public final class Style {
    public static final int MyDialog = R.style.DialogFullScreen;

    private Style() {
    }
}
