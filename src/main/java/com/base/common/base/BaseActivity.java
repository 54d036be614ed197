/*
 * An abstract activity base that ties a presenter, an optional EventBus subscription, a loading
 * dialog, and locale and screenshot settings to the activity lifecycle. onCreate builds the screen
 * in a fixed order: createContentView, createPresenter, initImmersionBar, initView, initListener,
 * initData. Subclasses can therefore rely on the content view and presenter existing by the time
 * initView runs. A stored locale index under localeKey is applied in both attachBaseContext and
 * onCreate whenever it differs from localeDefault. finish and onDestroy undo what onCreate set up:
 * they stop and detach the presenter, unregister from EventBus and remove the activity from
 * ActivityStack.
 */
package com.base.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.base.ActivityStack;
import app.dialog.ProgressDialog;
import app.util.KeyboardUtil;
import app.util.ResourceUtils;
import app.util.SpUtils;
import util.UiUtils;

import com.base.common.mvp.BasePresenter;
import com.base.common.mvp.BaseView;
import com.base.common.util.event.Event;
import com.example.common.base.mvvm.BaseVM;
import com.gyf.immersionbar.ImmersionBar;

import app.locale.LocaleContextWrapper;
import app.locale.LocaleSettings;
import app.locale.LocaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import res.Colors;

public abstract class BaseActivity<P extends BasePresenter<?, ?>> extends AppCompatActivity implements BaseView {
    /**
     * Assigned in onCreate and set back to null in onDestroy, so code running outside that window
     * must null-check it, as finish and onResume do.
     */
    public P presenter;
    /**
     * Preference key and the index that means "no override"; when the stored index equals
     * localeDefault, neither attachBaseContext nor onCreate touches the locale.
     */
    public String localeKey = LocaleSettings.languageKey;
    public int localeDefault = LocaleSettings.systemLocaleIndex;
    public boolean defaultEnabled = true;
    /** Time of the most recent touch event seen by any activity. */
    public static long lastTouchTime = System.currentTimeMillis();
    /**
     * While true, dispatchTouchEvent skips its keyboard handling and passes every event straight
     * to the superclass.
     */
    public boolean touchBlocked;

    public Activity getActivity() {
        return this;
    }

    @Override
    public BaseActivity<?> getContext() {
        return this;
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Called in onCreate after the content view is set; returning null is tolerated by finish,
     * onResume and onDestroy.
     */
    public abstract P createPresenter();

    /**
     * Returning null skips setContentView here, leaving the window without content from this
     * class.
     */
    public abstract View createContentView();

    /**
     * Runs before initListener and initData, all three in the same onCreate call.
     */
    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public void initListener() {
    }

    /**
     * Created on first show and reused afterwards; dismissing does nothing while it is still null.
     */
    public ProgressDialog loadingDialog;

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Shows the loading dialog while a view model reports state 1, hides it otherwise.
     */
    public final Observer<Integer> loadingObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer isLoading) {
            if (isLoading == BaseVM.CMD_PROGRESS_SHOW) {
                showLoadingDialog();
            } else {
                dismissLoadingDialog();
            }
        }
    };

    /**
     * Each view model's progress LiveData is observed with this activity as lifecycle owner, so
     * observation ends with the activity; all of them share loadingObserver, so the latest value
     * from any one decides the dialog.
     */
    public void observeViewModels(BaseVM... viewModels) {
        for (BaseVM item : viewModels) {
            item.progressLiveData().observe(this, loadingObserver);
        }
    }

    @Override
    public void showToast(String text) {
        UiUtils.showToast(this, text);
    }

    @Override
    public void dismissLoading() {
        UiUtils.dismissLoading();
        dismissLoadingDialog();
    }

    /** Shows the loading dialog until dismissLoading; the text is not shown by it. */
    public void showLoading(String text) {
        showLoadingDialog();
    }

    public void showLoading(int textRes) {
        showLoadingDialog();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Reads the index from newBase's preferences when a context is given, otherwise through
        // the static SpUtils lookup; if wrapping throws, the plain context is attached so the
        // activity still gets a base context.
        int savedLocaleIndex;
        if (newBase != null) {
            savedLocaleIndex = SpUtils.getIntWithContext(newBase, localeKey, localeDefault);
        } else {
            savedLocaleIndex = SpUtils.getInt(localeKey, localeDefault);
        }
        if (savedLocaleIndex == localeDefault) {
            super.attachBaseContext(newBase);
        } else {
            try {
                super.attachBaseContext(LocaleContextWrapper.wrapWithLocale(newBase, savedLocaleIndex));
            } catch (Exception e) {
                e.printStackTrace();
                super.attachBaseContext(newBase);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded for every event, including blocked ones; the field is static, so it reflects
        // the latest touch in any activity.
        lastTouchTime = System.currentTimeMillis();
        if (!isTouchBlocked())
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // On ACTION_DOWN, hides the keyboard if the touch falls outside the focused view,
                // then dispatches normally.
                View v = getCurrentFocus();
                // Hide the soft keyboard when the touch lands outside the focused view
                if (KeyboardUtil.isTouchOutside(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            } else {
                // For every other action this repeats Activity's own dispatch for non-down events:
                // the window handles the event first, then onTouchEvent.
                if (getWindow().superDispatchTouchEvent(ev)) {
                    return true;
                }
                return onTouchEvent(ev);
            }
        else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void finish() {
        // Stops the presenter's model and subscriptions as soon as finishing starts, rather than
        // waiting for onDestroy.
        dismissLoading();
        if (presenter != null) {
            presenter.onStop();
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and before the content view is built.
        int savedLocaleIndex = SpUtils.getInt(localeKey, localeDefault);
        if (savedLocaleIndex != localeDefault) {
            LocaleUtils.setLocaleFromIndex(getContext(), savedLocaleIndex);
        }
        super.onCreate(savedInstanceState);
        View contentView = createContentView();
        if (contentView != null) {
            setContentView(contentView);
        }
        presenter = createPresenter();
        // onDestroy unregisters only if usesEventBus still returns true, so overrides must return
        // the same value every time.
        if (usesEventBus())
            EventBus.getDefault().register(this);
        initImmersionBar();
        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        ActivityStack.addActivity(this, this.getClass());
        // Block screenshots unless snapshots are allowed
        if (!isSnapshotAllowed())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Defaults to the application-wide flag; override to decide per activity.
     */
    public boolean isSnapshotAllowed() {
        return BaseApplication.isSnapshotAllowed();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(Colors.bg_ordinary)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Override to return false and skip registration.
     */
    public boolean usesEventBus() {
        return true;
    }

    /**
     * Gives every registered subclass at least one subscriber method, which EventBus register
     * requires; override to handle events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverEvent(Event<?> event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Destroys the model and drops the presenter's references before the field is cleared.
            presenter.detachView();
            presenter = null;
        }
        if (usesEventBus() && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        UiUtils.release();
        ActivityStack.removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public boolean isTouchBlocked() {
        return touchBlocked;
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    public void restoreStatus() {
        UiUtils.restoreStatus(this);
    }

    public void showToastRes(int res) {
        UiUtils.showToast(this, ResourceUtils.getString(getContext(), res));
    }

    public void navigateTo(Class<?> cls) {
        // Delegates with null extras, so no extras are added to the intent.
        navigateWithExtras(cls, null);
    }

    public void navigateWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
