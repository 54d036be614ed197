/*
 * createCallSession returns an RxJava Disposable, so the caller can cancel it with dispose; the
 * other two requests answer through RequestCallback2.
 */
package t4;

import com.base.common.mvp.ModelContract;
import android.app.Activity;
import io.reactivex.disposables.Disposable;
import u4.RequestCallback2;
import u4.MapCallback;

/** Requests of VideoCallingModel. */
public interface VideoCallingModelContract extends ModelContract {
    void hangUp(RequestCallback2 callback);

    void sendGift(Activity activity, int giftId, int giftCount, long callId, int type, RequestCallback2 callback);

    Disposable createCallSession(MapCallback callback);
}
