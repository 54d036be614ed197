/*
 * requestSmsCode takes only the phone number; uploadDeviceInfo sends a token with the device id,
 * int platform, channel and version code.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of LoginForPhoneModel. */
public interface LoginForPhoneRepository extends ModelContract {
    void requestSmsCode(String phoneNumber, RequestCallback2 callback);

    void uploadDeviceInfo(String token, String deviceId, int platform, String channel, String versionCode, RequestCallback2 callback);
}
