/*
 * Two callbacks take a boxed Boolean, which can be null, unlike the primitive flag of
 * onQueryResult.
 */
package t4;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface InteractiveMessageView extends BaseView {
    void showNotices(String result);

    void onQueryResult(boolean success, String result, int requestId);

    void onSubmitResult(Boolean success, String result);

    void onStatusUpdated(Boolean success, int id, String result);
}
