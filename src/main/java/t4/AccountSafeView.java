/*
 * Each method gets a success flag plus the raw response text and leaves the parsing to the screen.
 */
package t4;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface AccountSafeView extends BaseView {
    void onSettingsLoaded(boolean success, String response);

    void onPasswordVerified(boolean success, String response);
}
