/*
 * The tab requests take an int tab; syncMessages also takes lastUpdatedAt as a String rather than
 * a number.
 */
package t4;

import com.base.common.mvp.ModelContract;
import u4.RequestCallback2;

/** Requests of InteractiveMessageModel. */
public interface InteractiveMessageRepository extends ModelContract {
    void loadTabMessages(int tab, RequestCallback2 callback);

    void sendTextMessage(String txt, RequestCallback2 callback);

    void loadNotices(RequestCallback2 callback);

    void syncMessages(int tab, String lastUpdatedAt, RequestCallback2 callback);
}
