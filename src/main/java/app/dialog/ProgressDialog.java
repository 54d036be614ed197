/*
 * Shows a non-cancellable progress dialog from a fixed layout, with its window stripped of
 * background, padding and dimming so only the layout's own content shows. All setup happens in
 * onCreate, which ends by calling onShown.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import androidx.core.content.ContextCompat;
import app.res.LayoutRes;

public class ProgressDialog extends AppCompatDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    public final void onShown() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.common_dialog_progress);
        // Back presses and outside taps cannot dismiss it, so the owner must call dismiss.
        setCancelable(false);
        if (getWindow() != null) {
            int transparentColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
            getWindow().setBackgroundDrawable(new ColorDrawable(transparentColor));
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // This replaces the transparent drawable set just above, so the window ends with no
            // background drawable at all.
            window.setBackgroundDrawable(null);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setDimAmount(0f);
            window.setAttributes(lp);
        }
        onShown();
    }
}
