/*
 * Mixes three result styles: most requests answer through RequestCallback2, queryMessages answers
 * through ListCallback with IMMessage objects, and loadKeyMap both returns an RxJava Single of a
 * string map and takes a MapCallback.
 */
package t4;

import com.base.common.mvp.ModelContract;
import android.app.Activity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import io.reactivex.Single;
import java.util.Map;
import u4.ListCallback;
import u4.MapCallback;
import u4.RequestCallback2;

/** Requests of IMModel. */
public interface IMRepository extends ModelContract {
    void sendMessage(String aaid_code, RequestCallback2 callback);

    void loadAll(RequestCallback2 callback);

    void fetchCurrentUser(RequestCallback2 callback);

    void checkText(String text, RequestCallback2 callback);

    /**
     * sendGift takes an Activity, the only request here tied to a screen.
     */
    void sendGift(Activity activity, String toUserId, int giftId, int price, RequestCallback2 callback);

    void queryMessages(IMMessage imMessage, QueryDirectionEnum queryDirectionEnum, int anInt, boolean aBoolean, ListCallback callback);

    Single<Map<String, String>> loadKeyMap(String parameter, MapCallback callback);
}
