/*
 * Receives call parameters as a string map with a success flag, and the call-info and call-start
 * responses as raw strings.
 */
package contract;

import com.base.common.mvp.BaseView;
import java.util.Map;

/** Screen side of a presenter: the results it shows. */
public interface VideoCallingView extends BaseView {
    void onCallParamsResult(boolean success, Map<String, String> result);

    void onCallInfo(String response);

    void onCallStarted(String response);
}
