/*
 * Receives the message-list and summary responses as raw strings, and recent contacts already as a
 * List of RecentContact objects, each with a success flag.
 */
package contract;

import com.base.common.mvp.BaseView;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import java.util.List;

/** Screen side of a presenter: the results it shows. */
public interface MessageViewContract extends BaseView {
    void onMessageListLoaded(boolean success, String response);

    void onRecentContactsLoaded(boolean success, List<RecentContact> contacts);

    void onSummaryLoaded(boolean success, String response);
}
