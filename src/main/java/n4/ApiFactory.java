/*
 * Builds a fresh DownloadApi proxy on every call from the single Retrofit held by RetrofitHolder.
 */
package n4;

import app.network.RetrofitHolder;

/** Makes the download service on the app's Retrofit. */
public final class ApiFactory {
    private ApiFactory() {
    }

    public static DownloadApi create() {
        return RetrofitHolder.Companion.getInstance().getRetrofit().create(DownloadApi.class);
    }
}
