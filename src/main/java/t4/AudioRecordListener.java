/*
 * Most methods take raw response text. showHistory instead takes IMMessage objects from the
 * NetEase IM SDK, and onSendResult adds an int index next to its success flag.
 */
package t4;

import com.base.common.mvp.BaseView;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.List;

/** Screen side of a presenter: the results it shows. */
public interface AudioRecordListener extends BaseView {
    void showUserMap(String primary, String secondary, boolean flag);

    void showMessages(String result);

    void showNotices(String result);

    void showHistory(List<IMMessage> messages);

    void onSendResult(boolean success, String result, int index);

    void onRequestResult(boolean success, String result, boolean flag);

    void showResult(String result, int code);
}
