/*
 * Adapts an RxJava string Observer to the separate success and error callbacks used by network
 * requests. onSubscribe stamps the start time, onNext logs the body and hands it to the success
 * callback, and onComplete records the elapsed milliseconds under the request name in LogBuffer.
 * onError turns an HTTP error body into a server code and message, and any other failure into code
 * -1, and may show a toast.
 */
package app.network.callback;

import android.content.Context;
import android.util.Log;

import app.alsavik.masti.R;

import app.base.ActivityStack;

import com.base.common.base.BaseApplication;
import com.alsavik.app.mvp.ui.activity.MainActivity;
import com.alsavik.app.utils.LogBuffer;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import app.util.AppLog;
import app.util.ToastUtil;

/**
 * 网络请求的统一封装回调
 */
public class RequestCallback implements Observer<String> {
    public final ErrorCallback errorCallback;
    public final SuccessCallback successCallback;
    public final boolean showToast;
    public final String requestName;
    /**
     * Written by onSubscribe and read by onComplete to get the request duration in milliseconds.
     */
    public long startTime = 0L;

    public RequestCallback(SuccessCallback successCallback, ErrorCallback errorCallback, boolean showToast, String requestName) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.showToast = showToast;
        this.requestName = requestName;
    }

    /**
     * 当前Activity为空时依次退回到MainActivity和Application
     */
    public final Context getContext(){
        Context current = ActivityStack.topActivity();
        if(current == null){
            Context main = ActivityStack.getActivity(MainActivity.class);
            if(main == null){
                return BaseApplication.getAppContext();
            }
            return main;
        }

        return current;
    }

    @Override
    public void onNext(String body) {
        AppLog.logDefaultError(body);
        if (successCallback != null) successCallback.onSuccess(body);
    }

    @Override
    public void onComplete() {
        // RxJava ends a stream with either onError or onComplete, so only requests that succeed
        // log a duration.
        LogBuffer.append(requestName, System.currentTimeMillis() - startTime);
    }

    @Override
    public void onError(Throwable e) {
        //http错误
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // A null error body makes string() below throw, which the generic catch reports as
            // code -1.
            ResponseBody responseBody = httpException.response().errorBody();
            AppLog.logDefaultError("请求失败 " + requestName + " " + httpException.response().toString());
            try {
                // The body must be a JSON object with an integer "code" and a string "msg";
                // non-JSON text or a missing key throws JSONException.
                JSONObject jsonObject = new JSONObject(responseBody.string());
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                // The callback gets the whole JSON text rather than just msg, so callers can read
                // other fields.
                if (errorCallback != null) errorCallback.onError(code, jsonObject.toString());
                // Codes 410 and 415 never toast, even with showToast set; for example,
                // {"code":415,"msg":"x"} reaches errorCallback with 415 but shows nothing.
                if (code != 410 && code != 415 && showToast) {
                    ToastUtil.showMessage(BaseApplication.getAppContext(), msg);
                }
                AppLog.logDefaultError("请求失败结果=" + jsonObject.toString());
            } catch (JSONException jsonException) {
                // A body that cannot be parsed shows the a7g string resource and reports -1 with
                // the parser's message.
                ToastUtil.showToastById(getContext(), R.string.a7g);
                if (errorCallback != null) errorCallback.onError(-1, jsonException.getMessage());
                jsonException.printStackTrace();
            } catch (Exception e1) {
                if (errorCallback != null) errorCallback.onError(-1, e1.getMessage());
                e1.printStackTrace();
            }
        } else {
            // When no HTTP response exists, the failure reports -1; an IOException picks the a7f
            // toast and any other throwable picks a7h.
            Log.e("RequestCallbacks", "请求失败 " + requestName, e);
            if (errorCallback != null) errorCallback.onError(-1, e.getMessage());
            if (showToast) {
                if (e instanceof IOException) {
                    ToastUtil.showToastById(getContext(), R.string.a7f);
                } else {
                    ToastUtil.showToastById(getContext(), R.string.a7h);
                }
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        startTime = System.currentTimeMillis();
    }
}
