package com.calnetor.matkaapp.Utils

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's API server, relative to base URL + "/appapi/api/"; each call posts a JSON body. */
interface ApiPlaceHolder {
    @POST("GameList")
    fun GameList(@Body body: JsonObject): Call<ResponseBody>

    @POST("checkUserAccount")
    fun checkUserAccount(@Body body: JsonObject): Call<ResponseBody>

    @POST("marketBanners")
    fun marketBanners(@Body body: JsonObject): Call<ResponseBody>

    @POST("deleteUserAccount")
    fun deleteUserAccount(@Body body: JsonObject): Call<ResponseBody>
}
