/*
 * Phone-number account requests, each taking the region code and the phone separately and
 * answering through RequestCallback2. register and loginByPassword also send the device id, int
 * platform, channel and version code, the same device fields that
 * LoginForPhoneRepository.uploadDeviceInfo takes.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of LoginModel. */
public interface LoginModelContract extends ModelContract {
    void sendLoginCode(String regionCode, String phone, String signature, RequestCallback2 callback);

    void loginByCode(String regionCode, String phone, String phoneCode, RequestCallback2 callback);

    void register(String regionCode, String phone, String phoneCode, String password, String deviceId, int platform, String channel, String versionCode, RequestCallback2 callback);

    void sendResetCode(String regionCode, String phone, RequestCallback2 callback);

    void resetPassword(String regionCode, String phone, String phoneCode, String password, RequestCallback2 callback);

    void checkPhoneRegistered(String regionCode, String phone, RequestCallback2 callback);

    void loginByPassword(String regionCode, String phone, String password, String deviceId, int platform, String channel, String versionCode, RequestCallback2 callback);
}
