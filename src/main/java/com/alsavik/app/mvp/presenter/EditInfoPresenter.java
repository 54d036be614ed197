/*
 * Presenter connecting an EditInfoModel to the view given at construction, which is the second
 * type argument. Each public method starts one model request with an anonymous RequestCallback2
 * and forwards the outcome to a matching view method. Every callback checks view for null first,
 * so a response arriving while view is null is dropped. Some methods report failures to the view
 * with a false flag or sentinel, while others ignore errors. saveEdit and uploadPhoto show a
 * loading indicator before their request.
 */
package com.alsavik.app.mvp.presenter;

import app.alsavik.masti.R;

import com.base.common.mvp.BasePresenter;
import com.alsavik.app.mvp.bean.BaseBean;
import com.alsavik.app.mvp.model.EditInfoModel;
import com.alsavik.app.mvp.view.dialog.MessageDialog;

import app.util.JsonUtils;
import app.util.ResourceUtils;

import contract.DeviceInfo;
import t4.NetworkUtil;

import u4.RequestCallback2;

import n4.UserInfoRequest;

public class EditInfoPresenter extends BasePresenter<NetworkUtil, DeviceInfo> {
    public EditInfoPresenter(DeviceInfo deviceInfo) {
        super(new EditInfoModel(), deviceInfo);
    }

    /**
     * On success the view gets true with the response JSON, and on error it gets false with the
     * error message, so the view must read the second argument according to the flag.
     */
    public void loadEditInfo() {
        model.getProfile(new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onEditInfoLoaded(true, jsonObject);

            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.onEditInfoLoaded(false, msg);

            }
        });
    }

    public void loadEditOptions() {
        model.fetchSettings(new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onEditOptionsLoaded(true, jsonObject);
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.onEditOptionsLoaded(false, msg);
            }
        });
    }

    /**
     * Only success reaches the view, and an error produces no callback at all, so the view must
     * not wait for onDetailFetched to clear any state.
     */
    public void fetchDetail() {
        model.fetchProfile(new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onDetailFetched(jsonObject);
            }

            @Override
            public void onError(int t, String msg) {

            }
        });
    }

    /**
     * fieldName is sent to the model, and as in fetchDetail a failed save is silent.
     */
    public void saveField(String fieldName) {
        model.saveProfile(fieldName, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onFieldSaved(jsonObject);
            }

            @Override
            public void onError(int t, String msg) {

            }
        });
    }

    /**
     * fileName, position and listType are not sent with the upload; they are handed back to
     * onPhotoUploaded so the view can place the result. An error only dismisses the loading
     * indicator, and success does not dismiss it here.
     */
    public void uploadPhoto(String filePath, String fileName, int position, String listType) {
        view.showLoading(ResourceUtils.getString(view.getContext(), R.string.aai));
        model.uploadImage(filePath, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onPhotoUploaded(true, jsonObject, fileName, position, listType);
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.dismissLoading();
            }
        });
    }

    public void saveEdit(UserInfoRequest editPara, boolean isSubmit) {
        // Dismissing before showing closes any indicator already open, so only the one with the
        // R.string.aae text remains during the update.
        view.dismissLoading();
        view.showLoading(ResourceUtils.getString(view.getContext(), R.string.aae));
        model.updateUserInfo(editPara, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) {
                    view.dismissLoading();
                    view.onEditSaved(true, isSubmit);
                }
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) {
                    view.dismissLoading();
                    view.onEditSaved(false, isSubmit);

                    // A code of -1 skips the dialog, so the view only gets onEditSaved(false,
                    // isSubmit). Any other code, for example 500, means msg is parsed as JSON into
                    // a BaseBean and its message is shown in a MessageDialog.
                    if (t != -1) {
                        BaseBean bean = JsonUtils.fromJson(msg, BaseBean.class);
                        new MessageDialog(view.getContext(), -1, bean.getMsg()).show();
                    }
                }
            }
        });
    }

    /**
     * The callback's msg parameter shadows this method's msg. On failure the view gets status -1
     * in place of the requested one, so -1 marks a failed update.
     */
    public void updateStatus(final String id, final int status, String msg, String reason) {
        model.updateProfile(id, msg, reason, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onStatusUpdated(id, status);
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.onStatusUpdated(id, -1);
            }
        });
    }

    /**
     * categoryId goes to model.uploadFile, and errors are ignored.
     */
    public void loadCategory(String categoryId) {
        model.uploadFile(categoryId, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onCategoryLoaded(jsonObject);
            }

            @Override
            public void onError(int t, String msg) {

            }
        });
    }

    public void loadDetail(int id) {
        model.getUserDetail(id, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onDetailLoaded(jsonObject);
            }

            @Override
            public void onError(int t, String msg) {

            }
        });
    }

    /**
     * Only id, imgId and caption are sent; status, position and title are only echoed back with
     * the success flag. The error path dismisses the loading indicator before reporting, but the
     * success path does not.
     */
    public void submitForm(final String id, final int status, final int position, String imgId, String caption, final String title) {
        model.updateProfileFields(id, imgId, caption, new RequestCallback2() {
            @Override
            public void onSuccess(String jsonObject) {
                if (view != null) view.onFormSubmitted(true, status, position, title);
            }

            @Override
            public void onError(int t, String msg) {
                if (view != null) view.dismissLoading();
                if (view != null)
                    view.onFormSubmitted(false, status, position, title);
            }
        });
    }


}
