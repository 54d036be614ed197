/*
 * Callbacks for an editing screen. They deliver info, options, category and detail responses,
 * field and form saves, and photo uploads tied to a file name, list position and list type. A
 * status change by id and showLoading with its text complete the set.
 */
package contract;

import com.base.common.mvp.BaseView;

/** Screen side of a presenter: the results it shows. */
public interface DeviceInfo extends BaseView {
    void onEditInfoLoaded(boolean success, String response);

    void onEditOptionsLoaded(boolean success, String response);

    void onDetailFetched(String response);

    void onFieldSaved(String response);

    void showLoading(String text);


    void onPhotoUploaded(boolean success, String response, String fileName, int position, String listType);

    /**
     * Unlike the other flags, success here is a boxed Boolean and can be null.
     */
    void onEditSaved(Boolean success, boolean isSubmit);

    void onStatusUpdated(String id, int status);

    void onCategoryLoaded(String response);

    void onDetailLoaded(String response);

    void onFormSubmitted(boolean success, int status, int position, String title);
}
