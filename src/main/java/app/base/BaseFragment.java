/*
 * Base Fragment for views driven by a presenter. onCreateView builds the content, creates the
 * presenter, registers with the default EventBus when enabled, then calls initView. onViewCreated
 * then calls setupListeners and initData. Events arrive on the main thread in onComingEvent and go
 * to handleEvent. onResume calls lazyLoad once per created view. onDestroy detaches and drops the
 * presenter and unregisters from EventBus.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.base.common.mvp.BasePresenter;
import com.base.common.mvp.BaseView;
import com.base.common.util.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.util.LoadingHelper;

/** @param <P> Presenter 层 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment
    implements BaseView {
  public P presenter;

  /**
   * Set true by the first lazyLoad of the current view and reset in onDestroyView, so lazyLoad
   * runs again after the view is recreated.
   */
  public boolean isLoaded = false;

  /**
   * 实例化视图
   *
   * @return view
   */
  public abstract View createContentView();

  /** 实例化 Presenter */
  public abstract P createPresenter();

  /** 初始化 view */
  public abstract void initView(View view);

  /** 设置事件监听器 */
  public void setupListeners(View view) {
  }

  /** @return 是否绑定EventBus */
  public boolean isEventBusEnabled() {
    return true;
  }

  /** 加载数据 */
  public abstract void initData();

  @Override
  public FragmentActivity getContext() {
    // Narrows the return type to FragmentActivity; it is null while the fragment is not attached.
    return getActivity();
  }

  @Override
  public void dismissLoading() {
    LoadingHelper.dismiss();
  }

  @Override
  public void showToast(String text) {
    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
  }

  public void navigate(Class<?> clz, Bundle bundle) {
    Intent intent = new Intent();
    intent.setClass(getContext(), clz);
    // With a null bundle the activity starts with no extras.
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    startActivity(intent);
  }

  /**
   * 标记 fragment 已加载
   */
  public void lazyLoad() {
    // Overrides need to call super, or isLoaded stays false and lazyLoad runs again on every
    // resume.
    isLoaded = true;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = createContentView();
    presenter = createPresenter();
    if (isEventBusEnabled()) {
      // 注册 EventBus
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    }
    initView(view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    if (!isLoaded) {
      lazyLoad();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    isLoaded = false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check also covers a createPresenter that returned null.
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }
    if (isEventBusEnabled()) {
      // 注销 EventBus
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
    }
  }

  /**
   * 模版方法，处理接收到的 event
   *
   * @throws Exception
   */
  public void handleEvent(Event event) throws Exception {
  }

  /** 处理接收到的event主线程 */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onComingEvent(Event event) {
    // Any exception from handleEvent is printed and swallowed here, so it never propagates back
    // into EventBus's posting.
    try {
      handleEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //监听事件传递
    setupListeners(view);
    initData();
  }
}
