/*
 * The calls a presenter makes on its screen: context, toasts, hiding loading.
 */
package com.base.common.mvp;

import androidx.fragment.app.FragmentActivity;

public interface BaseView {


    FragmentActivity getContext();

    void showToast(String text);


    void dismissLoading();

}
