/*
 * Forwards WebView load progress and file-chooser requests to a WebPageCallbacks listener that is
 * held only weakly, so this client does not keep the listener alive. Once the listener has been
 * collected or the window has closed, these events are dropped.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class BrowserChromeClient extends WebChromeClient {
    //弱引用
    public WeakReference<WebPageCallbacks> listenerRef;

    public BrowserChromeClient(WebPageCallbacks listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onCloseWindow(WebView window) {
        // Clearing the reference makes every later callback find no listener and return early.
        listenerRef = null;
        super.onCloseWindow(window);
    }

    /**
     * 加载进度回调
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        WebPageCallbacks listener = listenerRef == null ? null : listenerRef.get();
        // Without a listener this returns before calling super.
        if (listener == null) return;
        listener.onLoadProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 选择文件
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        WebPageCallbacks listener = listenerRef == null ? null : listenerRef.get();
        if (listener == null) return true;
        fileChooserParams.getMode();
        // The listener now owns filePathCallback and must complete it with the chosen URIs or
        // null.
        listener.onFileChooserRequest(filePathCallback);
        // Returning true claims the chooser request whether or not a listener handled it.
        return true;
    }
}
