/*
 * A single callback that takes a success flag and the raw response body.
 */
package t4;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface ImDetailsView extends BaseView {
    void showDetails(boolean success, String response);
}
