/*
 * Routes a WebView's page events and navigation to a weakly held WebPageCallbacks listener. Every
 * navigation is intercepted: http and https links are loaded again into the same view, and any
 * other scheme is parsed as an intent URI and handed to another app. When no listener is left,
 * events are dropped and navigation is blocked.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.alsavik.masti.R;
import app.util.ResourceUtils;
import com.alsavik.app.mvp.view.dialog.MessageDialog;

import java.lang.ref.WeakReference;

public class BrowserWebViewClient extends WebViewClient {
    public WeakReference<WebPageCallbacks> listenerRef;

    public BrowserWebViewClient(WebPageCallbacks listener) {
        listenerRef = new WeakReference<>(listener);
    }

    public final boolean isNonWebUrl(String url) {
        return !url.startsWith("http://") && !url.startsWith("https://");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listenerRef == null || listenerRef.get() == null) return;
        listenerRef.get().onPageLoadStarted();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Super is never called here, and the title is reported only after the page finishes.
        if (listenerRef == null || listenerRef.get() == null) return;
        //标题回调
        listenerRef.get().onTitleReceived(view.getTitle());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request overload delegates to the string overload, so both API paths follow one
        // rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listenerRef == null || listenerRef.get() == null) return true;
        if (isNonWebUrl(url)) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Adding BROWSABLE and clearing the component and selector lets the intent resolve
                // only through browsable intent filters, not to a component named inside the URI.
                intent.setComponent(null);
                intent.setSelector(null);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                // Only a missing handler app shows the dialog; parse errors and other failures are
                // ignored silently.
                if (e instanceof ActivityNotFoundException) {
                    new MessageDialog(view.getContext(), -1, ResourceUtils.getString(view.getContext(), R.string.a9l)).show();
                }
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true means the WebView never loads a URL on its own; loading happens only
        // through the loadUrl call above.
        return true;
    }
}
