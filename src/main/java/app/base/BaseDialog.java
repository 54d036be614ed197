/*
 * Base dialog using the fixed dialog style. onCreate sets the content, sizes the window to full
 * width and wrapped height, then runs the subclass hooks initView, setupListeners and initData in
 * that order. Each time the dialog starts, onStart sets the window to fullscreen and hides the
 * status and navigation bars in immersive mode. The constructor casts its context to Activity.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import res.Style;

public abstract class BaseDialog extends Dialog {

    public Activity activity;

    public Window window;

    public BaseDialog(Context context) {
        super(context, Style.MyDialog);
        // The context passed in must be an Activity, otherwise this cast throws
        // ClassCastException.
        activity = (Activity) context;
    }

    private void setupWindow(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        window = getWindow();

        // window stays null here when the dialog has no window, and onStart dereferences it.
        if (window == null) return;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.getDecorView().setSystemUiVisibility(8);
    }

    /**
     * 初始化 view
     */
    public abstract void initView();

    /**
     * 布局文件
     */
    public abstract int getLayoutId();

    /**
     * 实例化视图
     *
     * @return view
     */
    public View createContentView() {
        return null;
    }

    /**
     * 加载数据
     */
    public void initData() {

    }

    /**
     * 设置事件监听器
     */
    public void setupListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null view from createContentView takes priority, and getLayoutId is used only when
        // it returns null.
        if (null != createContentView()) {
            setContentView(createContentView());
        } else {
            setContentView(getLayoutId());
        }
        setupWindow(savedInstanceState);
        // The hooks run after the content and window are set, so initView can look up views from
        // the layout.
        initView();
        setupListeners();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // window was assigned by setupWindow during onCreate, which the dialog runs before
        // onStart.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 设置全屏
        int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

        window.getDecorView().setSystemUiVisibility(flag);
    }
}
