/*
 * Pushes a small JSON payload from the app into a page in a WebView by calling a JavaScript
 * function configured on the data collector. The two send methods build the payload, either a flat
 * key/value pair or a key/value wrapped under properties. They escape it, wrap it as
 * functionName('payload'), and pass it to webviewEvaluateJs. That method takes the platform
 * WebView path or the X5 WebView path, which is found by reflection. Both evaluation paths post
 * the call to the view's queue and log failures instead of throwing.
 */
package app.device;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;

import app.context.SdkGlobal;
import solar.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @noinspection ALL
 */
public final class JsBridge {
    /**
     * 给JS发送属性数据
     *
     * @param webview 信息
     * @param event   信息
     */
    public static void sendStringProperty(String webview, String event) {
        // Nothing is sent without a collector, a non-empty function name, a non-empty payload and
        // a stored WebView object; each missing piece ends the call silently.
        app.context.JsBridge proxy = SdkGlobal.getInstance().getDataCollector();

        if (StringUtils.isNull(proxy)) {
            return;
        }

        String jsFunction = proxy.getJsFunction();
        if (StringUtils.isNotEmpty(jsFunction)) {
            // The parameter named webview becomes the JSON key and event its value:
            // sendStringProperty("k", "v") yields {"k":"v"}.
            String properties = toJsonPair(webview, event);

            if (StringUtils.isEmpty(properties)) {
                return;
            }
            // Escaping keeps a quote or backslash in the payload from closing the single-quoted JS
            // literal; the value it's becomes it\'s inside fn('...').
            String finalJsStr = jsFunction + "(" + "'" + escapeJsString(properties) + "'" + ")";
            Object webViewObj = proxy.getWebView();

            if (StringUtils.isNotNull(webViewObj)) {
                webviewEvaluateJs(webViewObj, finalJsStr);
            }
        }
    }

    @SuppressLint("LongLogTag")
    public static void webviewEvaluateJs(Object webViewObj, String finalJsStr) {
        // Objects that are neither a platform WebView nor an instance of the X5 class are ignored.
        // If the X5 class is not present, the lookup throws and the call is dropped without a log.
        if (webViewObj instanceof WebView) {
            evaluateOnWebView(webViewObj, finalJsStr);
        } else {
            try {
                Class<?> x5WebViewClass = Class.forName("com.tencent.smtt.sdk.WebView");
                // 当为X5内核WebView时, 调用X5的方法
                if (x5WebViewClass.isInstance(webViewObj)) {
                    evaluateOnX5WebView(webViewObj, finalJsStr);
                }
            } catch (ClassNotFoundException e) {
            }
        }
    }

    /**
     * 把属性信息转换成JSONObject对象再转成字符串
     *
     * @param preKey 信息
     * @param val    信息
     * @return 信息
     */
    public static String toJsonPair(String preKey, String val) {
        // An empty preKey still yields "{}", which is not empty, so sendStringProperty then sends
        // an empty object. Only a JSONException makes the result an empty string.
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            if (StringUtils.isNotEmpty(preKey)) {
                jsonObj.put(preKey, val);
            }
        } catch (JSONException e) {
            jsonObj = null;
        }

        return (StringUtils.isNull(jsonObj)) ? "" : jsonObj.toString();
    }

    /**
     * 在webview中执行js
     *
     * @param webViewObj   信息
     * @param finalJsToRun 信息
     */
    public static void evaluateOnWebView(final Object webViewObj, final String finalJsToRun) {
        if (webViewObj instanceof WebView) {
            ((WebView) webViewObj).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((WebView) webViewObj).evaluateJavascript(finalJsToRun, null);
                    } catch (Exception e) {
                        RecordLogger.logTrackEvent(20013, "send appData to js failed! excetion :" + e.toString(), null, "SolarEngineSDK.JsGetThroughH5Util", "webviewEvaluateJs()", 0);
                    }
                }
            });
        }
    }

    /**
     * 给JS发送属性数据
     *
     * @param webview 信息
     * @param event   信息
     */
    public static void sendObjectProperty(String webview, Object event) {
        app.context.JsBridge proxy = SdkGlobal.getInstance().getDataCollector();

        if (StringUtils.isNull(proxy)) {
            return;
        }

        String jsFunction = proxy.getJsFunction();
        if (StringUtils.isNotEmpty(jsFunction)) {
            String properties = buildPropertiesJson(webview, event);

            if (StringUtils.isEmpty(properties)) {
                return;
            }
            String finalJsStr = jsFunction + "(" + "'" + escapeJsString(properties) + "'" + ")";
            Object webViewObj = proxy.getWebView();

            if (StringUtils.isNotNull(webViewObj)) {
                webviewEvaluateJs(webViewObj, finalJsStr);
            }
        }
    }

    /**
     * 把属性信息转换成JSONObject对象再转成字符串
     *
     * @param preKey 信息
     * @param val    信息
     * @return 信息
     */
    public static String buildPropertiesJson(String preKey, Object val) {
        // buildPropertiesJson("k", 5) gives {"properties":{"k":5}}. A NaN or infinite number makes
        // put throw, so the result is an empty string and sendObjectProperty stops.
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject();
            JSONObject properties = new JSONObject();

            properties.put(preKey, val);

            jsonObj.put("properties", properties);
        } catch (JSONException e) {
            jsonObj = null;
        }
        return (StringUtils.isNull(jsonObj)) ? "" : jsonObj.toString();
    }

    /**
     * 在X5内核的WebView中执行js
     *
     * @param webViewObj 信息
     * @param jsStr      信息
     */
    @SuppressLint("LongLogTag")
    public static void evaluateOnX5WebView(Object webViewObj, final String jsStr) {
        try {
            // 获取X5内核WebView的evaluateJavascript方法
            final Class<?> X5WebViewClass = webViewObj.getClass();
            final Class<?> ValueCallback = Class.forName("com.tencent.smtt.sdk.ValueCallback");
            final Method evaluateJS = X5WebViewClass.getMethod("evaluateJavascript", String.class, ValueCallback);
            ((View) webViewObj).post(new Runnable() {
                @SuppressLint("LongLogTag")
                @Override
                public void run() {
                    try {
                        evaluateJS.invoke(webViewObj, jsStr, null);
                    } catch (Exception e) {
                        RecordLogger.logTrackEvent(20013, "send appData to js failed! excetion :" + e.toString(), null, "SolarEngineSDK.JsGetThroughH5Util", "webviewEvaluateJs()", 0);
                    }
                }
            });
        } catch (Exception e) {
            SdkGlobal.getInstance().getEventStore().logError("SolarEngineSDK.JsGetThroughH5Util",
                    "x5Webview evaluate js failed: " + e.toString());
        }
    }

    /**
     * 转义反斜杠和单引号, 使内容可安全放入js单引号字符串
     */
    private static String escapeJsString(String value) {
        // Backslashes are doubled first; doing the quote first would then double the backslash
        // just added before each quote.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
