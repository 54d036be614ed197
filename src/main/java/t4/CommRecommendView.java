/*
 * Three results carry an int position next to their success flag, while onLikeResult carries only
 * the flag and raw text.
 */
package t4;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface CommRecommendView extends BaseView {
    void onPageLoaded(boolean success, String result, int position);

    void onFollowResult(boolean success, int position, String msg);

    void onLikeResult(boolean success, String result);

    void onDismissResult(boolean success, int position, String msg);
}
