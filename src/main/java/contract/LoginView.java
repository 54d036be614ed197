/*
 * Callbacks for a plain result flag, register and verify-code responses, and a login result that
 * also hands back the account and token.
 */
package contract;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface LoginView extends BaseView {
    void onResult(boolean success);

    void onRegisterResult(boolean success, String response);

    void onVerifyCodeResult(boolean success, String response);

    void onLoginResult(boolean success, String response, String account, String token);
}
