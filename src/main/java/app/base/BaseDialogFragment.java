/*
 * Base DialogFragment that spreads setup across the fragment lifecycle. onCreate applies the
 * style, onCreateDialog sets window animations, and onCreateView takes the subclass view.
 * setupDialog applies cancelability, gravity, size and a transparent background, and stores the
 * window. onViewCreated optionally hides the system bars, then calls initData, initListeners and
 * afterViewCreated. Showing adds the fragment in a transaction committed with state loss allowed,
 * and show skips this when the fragment is already added.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import res.Colors;
import res.Style;
import app.util.DeviceUtil;

/**
 * Dialog 的基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public View rootView;

    public Activity activity;

    public Window window;

    /**
     * Screen size from DeviceUtil; it is only set in onConfigurationChanged, so it stays null
     * until the first configuration change.
     */
    public Integer[] displayInfo;

    /**
     * the interface for sub-classes to set the contentView
     *
     * @return View
     */
    public abstract View inflateContentView();

    public void initData() {
    }

    public void initListeners() {
    }

    /**
     * 对话框配置
     */
    public void applyDialogStyle(Bundle savedInstanceState) {
        // Runs from onCreate, before the dialog is created, which is when setStyle must be called
        // to take effect; subclasses override this to choose another style.
        setStyle(STYLE_NORMAL, Style.MyDialog);
    }

    /**
     * 对话框高度
     */
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 对话框宽度
     */
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void showDialog(FragmentManager manager) {
        // The tag defaults to the class's simple name, so two instances of the same class get the
        // same tag.
        showDialog(manager, this.getClass().getSimpleName());
    }

    public void showDialog(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets this run after the host has saved its state, but the add
        // can then be lost if that state is later restored.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * Only read in onViewCreated, so it must be set before the view is created to have an effect.
     */
    public boolean immersive = false;

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setupImmersionBar() {
        ImmersionBar.with(this).fullScreen(true)
                // 隐藏状态栏与导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    public void afterViewCreated() {
    }

    /**
     * 对话框位置
     *
     * @return 默认居中
     */
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity for this cast to succeed.
        activity = (Activity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Uses the window field, which setupDialog assigns from the dialog.
        displayInfo = DeviceUtil.getScreenSize(window);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Uses the same style resource as the window animation style.
        dialog.getWindow().setWindowAnimations(Style.MyDialog);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateContentView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (isImmersive()) {
            setupImmersionBar();
        }
        initData();
        initListeners();
        afterViewCreated();
    }

    /**
     * @return 对话框是否可取消
     */
    public boolean isDialogCancelable() {
        return true;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Works on getDialog() rather than the dialog argument, and leaves the dialog unconfigured
        // when it is null.
        if (getDialog() == null) {
            return;
        }

        // One flag controls both back-key cancel and cancel on outside touch.
        setCancelable(isDialogCancelable());
        getDialog().setCanceledOnTouchOutside(isDialogCancelable());

        window = getDialog().getWindow();
        if (window != null) {
            // Replaces the theme's window background with a transparent one, so only what the
            // content view draws is visible.
            window.setBackgroundDrawableResource(Colors.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            params.width = getDialogWidth();
            params.height = getDialogHeight();
            // setAttributes is what applies the edited gravity, width and height to the window.
            window.setAttributes(params);

        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The isAdded check keeps a second call from adding the same fragment instance again.
        if (!isAdded()) {
            showDialog(manager, tag);
        }
    }
}
