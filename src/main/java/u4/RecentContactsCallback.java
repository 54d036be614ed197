/*
 * One method covers every outcome, with no separate error callback.
 */
package u4;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Result of a recent-contacts query. */
public interface RecentContactsCallback {
    void onResult(List<RecentContact> contacts);
}
