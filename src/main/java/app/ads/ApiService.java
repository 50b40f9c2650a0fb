package app.ads;

import app.api.ApiResponse;
import app.api.RequestParams;

import o00oOoo0.o0OO0O0;

import o00oo00O.o000O_2;
import o00oo00O.oo00o;

/**
 * Single endpoint "get.php"; the RequestParams object goes under the o000O_2 annotation.
 */
public interface ApiService {
    @oo00o("get.php")
    o0OO0O0<ApiResponse> fetchData(@o000O_2 RequestParams params);
}
