/*
 * One callback with the update's success flag and raw response text.
 */
package contract;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface SelectSexView extends BaseView {
    void onSexUpdated(boolean success, String response);
}
