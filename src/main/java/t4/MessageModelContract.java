/*
 * Two server requests answer through RequestCallback2. queryRecentContacts takes an anchor
 * RecentContact, a QueryDirectionEnum and a limit, and answers through RecentContactsCallback.
 */
package t4;

import com.base.common.mvp.ModelContract;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import u4.RequestCallback2;
import u4.RecentContactsCallback;

/** Requests of MessageModel. */
public interface MessageModelContract extends ModelContract {
    void loadConversationList(RequestCallback2 callback);

    void queryRecentContacts(RecentContact contact, QueryDirectionEnum direction, int limit, RecentContactsCallback callback);

    void loadContacts(RequestCallback2 callback);
}
