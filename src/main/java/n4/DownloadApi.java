/*
 * Retrofit interface where @Url replaces the base URL, and @Streaming leaves the body unbuffered
 * so callers read it as it arrives.
 */
package n4;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Fetches a file, such as an avatar image, from a full address. */
public interface DownloadApi {
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
