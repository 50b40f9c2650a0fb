package app.ads;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Single endpoint "get.php"; the JSON request body is posted as is.
 */
public interface ApiService {
    @POST("get.php")
    Call<ResponseBody> fetchData(@Body RequestBody params);
}
