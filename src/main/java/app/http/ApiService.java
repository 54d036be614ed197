/*
 * Declares Retrofit endpoints that return the raw response text. Each endpoint takes the full
 * @Url, so the base URL applies only to relative paths. Query-map methods put params in the query
 * string, form methods send them as url-encoded fields, and raw methods send a prepared
 * RequestBody.
 */
package app.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<String> post(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<String> delete(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(
            @Url String url
    );

    @FormUrlEncoded
    @POST
    Observable<String> postForm(
            @Url String url, @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @PUT
    Observable<String> putForm(
            @Url String url, @FieldMap Map<String, Object> params
    );

    @PUT
    Observable<String> putRaw(
            @Url String url, @Body RequestBody body);

    @HTTP(hasBody = true, method = "DELETE")
    Observable<String> deleteRaw(
            @Url String url, @Body RequestBody body
    );
}
