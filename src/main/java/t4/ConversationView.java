/*
 * Two callbacks pair a success flag with raw text, while onDetailLoaded takes the response first
 * and a boolean after it.
 */
package t4;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface ConversationView extends BaseView {
    void onDetailLoaded(String response, boolean flag);

    void onMarkReadResult(boolean success, String response);

    void onMessagesLoaded(boolean success, String response);
}
