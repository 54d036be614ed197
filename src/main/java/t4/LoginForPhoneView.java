/*
 * One callback that returns success, the raw response and two separate tokens.
 */
package t4;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface LoginForPhoneView extends BaseView {
    void onResult(boolean success, String response, String destToken, String userToken);
}
