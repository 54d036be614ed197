/*
 * Each callback carries only the raw result string, so failure is not signalled separately here.
 */
package t4;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface AnonReportView extends BaseView {
    void showReportTypes(String result);

    void onReportSubmitted(String result);

    void onReportDetailResult(String result);
}
