/*
 * Receives a boxed submit flag that can be null, and the publish and detail results as strings.
 */
package contract;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface RelDynView extends BaseView {
    void onSubmitResult(Boolean success);


    void onPublishResult(String result);

    void onDynamicDetail(String result);
}
