/*
 * Screen callbacks for a VIP sign-in prompt, the main data response, and a call-dial response with
 * its parsed CallDialBean.
 */
package contract;

import com.base.common.mvp.BaseView;
import com.alsavik.app.mvp.bean.CallDialBean;

/** Screen side of a presenter: the results it shows. */
public interface MainViewContract extends BaseView {
    void showVipSignIn();

    void onMainDataLoaded(boolean success, String response);

    void onCallDialLoaded(boolean success, String response, CallDialBean callDialBean);
}
