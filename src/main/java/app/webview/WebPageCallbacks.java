/*
 * Events that BrowserWebViewClient and BrowserChromeClient pass to the page host: load start,
 * progress, page title and file chooser requests.
 */
package app.webview;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface WebPageCallbacks {

    /**
     * 网页开始加载
     */
    void onPageLoadStarted();

    /**
     * 网页加载进度
     */
    void onLoadProgress(int progress);

    /**
     * 网页标题
     */
    void onTitleReceived(String string);

    /**
     * 打开文件选择
     */
    void onFileChooserRequest(ValueCallback<Uri[]> filePathCallback);
}
