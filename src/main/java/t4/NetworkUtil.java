/*
 * All of these requests answer through RequestCallback2. updateUserInfo takes a UserInfoRequest,
 * whose query and needAuth flag describe the change. Several methods share parameter lists
 * (updateProfile and updateProfileFields; uploadFile, saveProfile and uploadImage), so only the
 * method name tells these requests apart.
 */
package t4;

import com.base.common.mvp.ModelContract;
import n4.UserInfoRequest;
import u4.RequestCallback2;

/** Requests of EditInfoModel. */
public interface NetworkUtil extends ModelContract {
    void uploadFile(String anonId, RequestCallback2 callback);

    void getProfile(RequestCallback2 callback);

    void updateProfile(String anonId, String reason, String category, RequestCallback2 callback);

    void updateUserInfo(UserInfoRequest infoRequest, RequestCallback2 callback);

    void getUserDetail(int userId, RequestCallback2 callback);

    void updateProfileFields(String anonId, String reason, String category, RequestCallback2 callback);

    void saveProfile(String anonId, RequestCallback2 callback);

    void fetchProfile(RequestCallback2 callback);

    void uploadImage(String anonId, RequestCallback2 callback);

    void fetchSettings(RequestCallback2 callback);
}
