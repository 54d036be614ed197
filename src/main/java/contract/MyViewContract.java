/*
 * Receives the user-info and profile responses as raw strings, with no success flag.
 */
package contract;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface MyViewContract extends BaseView {
    void onUserInfoLoaded(String response);

    void onProfileLoaded(String response);
}
