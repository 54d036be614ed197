/*
 * onError carries no code or message, unlike MapCallback and RequestCallback2.
 */
package u4;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** Result of a local message history query. */
public interface ListCallback {
    void onSuccess(List<IMMessage> messages);

    void onError();
}
