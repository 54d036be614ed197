/*
 * Receives one load result: whether it succeeded and the raw response text.
 */
package contract;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface ConfigReader extends BaseView {
    void onFateLoaded(boolean success, String response);
}
