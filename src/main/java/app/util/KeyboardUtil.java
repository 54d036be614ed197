/*
 * Static soft-keyboard helpers built on InputMethodManager. They show the keyboard for a view,
 * hide it for an activity's focused view, decide whether a touch lands outside an EditText, and
 * strip line breaks from input with an InputFilter.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Soft keyboard helpers: show, hide, and whether a touch falls outside an input field. */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    /** True when the view is an EditText and the touch lies outside its bounds on screen. */
    public static boolean isTouchOutside(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        // getLocationOnScreen fills in x and then y of the view's top-left corner in screen
        // coordinates, the same space as getRawX and getRawY.
        int[] location = {0, 0};
        v.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Edges count as inside: for a view at x 100 with width 200, raw x from 100 to 300 is
        // inside, and 300.5 is outside.
        return x < location[0] || x > location[0] + v.getWidth()
                || y < location[1] || y > location[1] + v.getHeight();
    }

    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        return isTouchOutside(v, event);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            // The keyboard is hidden through the focused view's window token, so nothing happens
            // when no view has focus.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        showKeyboard(editText);
    }

    /** Drops line breaks typed or pasted into the field. */
    public static void blockNewlineInput(EditText editText) {
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            // Returning null keeps the source exactly as typed; otherwise every newline is
            // dropped, so pasted "a\nb" becomes "ab".
            return text.indexOf('\n') < 0 ? null : text.replace("\n", "");
        }});
    }
}
