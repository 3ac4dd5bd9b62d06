/*
 * Declares the Retrofit POST endpoints: login sends two form fields without a token, editProfile
 * sends a multipart data part plus a file, and the rest send one form field "data" with a "token"
 * header.
 */
package com.peltato.interfaces;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface Api_Interface {
    @FormUrlEncoded
    @POST("login.php")
    Call<ResponseBody> login(@Field("data") String data, @Field("d_info") String d_info);

    @Multipart
    @POST("edit_profile.php")
    Call<ResponseBody> editProfile(@Header("token") String token, @Part("data") RequestBody data, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("get_categroy_list.php")
    Call<ResponseBody> getCategoryList(@Header("token") String token, @Field("data") String data);

    /**
     * The method is placed under card/, so "x.php" posts to card/x.php, while getSearchDataAPI
     * posts its method relative to the base URL.
     */
    @FormUrlEncoded
    @POST("card/{method}")
    Call<ResponseBody> getDataAPI(@Path("method") String method, @Header("token") String token, @Field("data") String data);

    @FormUrlEncoded
    @POST("{method}")
    Call<ResponseBody> getSearchDataAPI(@Path("method") String method, @Header("token") String token, @Field("data") String data);

}
