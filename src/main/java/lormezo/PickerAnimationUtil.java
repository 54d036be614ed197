package lormezo;

import android.view.Gravity;

import pickerview.R;

public class PickerAnimationUtil {

    /**
     * Returns the slide animation for the given gravity.
     *
     * @param gravity {@link Gravity} values
     * @param isInAnimation
     * @return the animation resource, or -1 if no animation matches
     */
    public static int getAnimationStyle(int gravity, boolean isInAnimation) {
        // Only exact Gravity.BOTTOM matches; combined values such as BOTTOM | CENTER_HORIZONTAL
        // fall through to -1.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
        }
        // Callers must check for -1 before using the result as an animation resource.
        return -1;
    }
}
