package net;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.shader.model.BlockThemeRequest;
import com.led.model.LightStyleEntity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The content server's sticker, light-style, block, list and user routes. */
public interface ApiService {
    /** Store pages of sticker groups; page counts from 0, the answer's pageNum is the next page or -1. */
    @GET("v1/api/sticker/groups")
    Call<ResultData<Sticker2.Stickers>> getStickerGroups(@Query("page") int page, @Query("size") int size);

    /** Sticker groups for a language; page counts from 1. */
    @GET("v1/api/sticker/list")
    Call<ResultData<Sticker2.Stickers>> getStickers(@Query("page") int page, @Query("size") int size, @Query("lang") String lang);

    /** One sticker group by key, as the first group of the answer. */
    @GET("v1/api/sticker/group/{key}")
    Call<ResultData<Sticker2.Stickers>> fetchStickerGroup(@Path("key") String key, @Query("lang") String lang);

    /** Light styles; page counts from 1. */
    @GET("v1/api/led/styles")
    Call<ResultData<LightStyleEntity>> getLightStyles(@Query("page") int page, @Query("size") int size);

    @POST("v1/api/appBlock/blockResource")
    Call<ResultData<Object>> blockTheme(@Body BlockThemeRequest request);

    @POST("v1/api/appBlock/blockResource")
    Call<ResultData<Object>> blockContent(@Body BlockThemeRequest request);

    @FormUrlEncoded
    @POST("v1/api/appBlock/blockTheme")
    Call<ResultData<Object>> blockTheme(@Field("name") String name, @Field("block") String block);

    @POST("v1/api/appBlock/blockWallpapers")
    Call<ResultData<Object>> blockWallpapers(@Body BlockThemeRequest request);

    @FormUrlEncoded
    @POST("v1/api/user/info")
    Call<ResultData<Object>> submitUserInfo(@Field("version") String version, @Field("manufacturer") String manufacturer, @Field("token") String token);

    /**
     * The font and sound lists as raw JSON for the font and sound modules to parse:
     * {"data":{"font_list":[...]}} and {"data":{"sound_list":[...]}}.
     */
    @GET("v1/api/font/list")
    Call<ResponseBody> getFontList();

    @GET("v1/api/sound/list")
    Call<ResponseBody> getSoundList();
}
