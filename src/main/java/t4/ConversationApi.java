/*
 * Call requests to create, connect and end, each reporting through RequestCallback2; create and
 * connect also pass an app id and a token.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of ConversationModel. */
public interface ConversationApi extends ModelContract {
    void createCall(long toUserId, int callType, String appid, String token, RequestCallback2 callback);

    void endCall(long callId, String reason, RequestCallback2 callback);

    void connectCall(long id, String appId, String token, RequestCallback2 callback);
}
