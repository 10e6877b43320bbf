/*
 * Declares Retrofit endpoints for wallpaper, icon, wallpaper-suit and block-theme content. Methods
 * returning Call are run by the caller with execute or enqueue, while those taking a trailing
 * Continuation and returning Object are Kotlin suspend functions seen from Java, whose result
 * arrives through the coroutine. Paged GETs take offset and fetch_size query parameters, and
 * several also send source_width and source_height.
 */
package app.wallpaper;

import com.icon.model.model.IconDataSections;
import com.bralerix.model.ApiItemWrapper;
import com.bralerix.model.MixData;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperData;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.couple.CoupleWallpaperData;
import com.bralerix.shader.model.BlockThemeRequest;

import java.util.Map;

import app.net.HaloIconRequest;
import kotlin.coroutines.Continuation;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WallpaperApi {
    /**
     * Same path as getWallpaperPageSuspend and getWallpaperPageLatest; this one returns a Call
     * instead of suspending.
     */
    @GET("/v1/api/wallpaper/page/{page_name}")
    Call<ResultData<WallpaperData>> getWallpaperPage(@Path("page_name") String pageName, @Query("offset") int offset, @Query("fetch_size") int fetchSize, @Query("source_width") int sourceWidth, @Query("source_height") int sourceHeight);

    /**
     * No leading slash: Retrofit resolves this relative to the base URL's path, whereas paths
     * starting with / replace that path, so the two styles differ when the base URL has a path
     * segment.
     */
    @GET("v1/api/icon/page/icon")
    Object getIconPage(@Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<IconDataSections>> continuation);

    @GET("/v1/api/wallpaperSuit/page/theme")
    Object getCoupleWallpaperPage(@Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<CoupleWallpaperData>> continuation);
    /**
     * Here source_height comes before source_width, unlike the page methods; both are int, so
     * swapped arguments still compile.
     */
    @GET("/v1/api/wallpaper/{key}/resource")
    Object getWallpaperResource(@Path("key") String key, @Query("source_height") int sourceHeight, @Query("source_width") int sourceWidth,
                                Continuation<? super ResultData<ApiItemWrapper>> continuation);
    @GET("/v1/api/wallpaper/page/{page_name}")
    Object getWallpaperPageSuspend(@Path("page_name") String pageName,
                                   @Query("offset") int offset,
                                   @Query("fetch_size") int fetchSize,
                                   @Query("source_width") int sourceWidth,
                                   @Query("source_height") int sourceHeight,
                                   Continuation<? super ResultData<WallpaperData>> continuation);
    /**
     * Uses the separate page/new path rather than page.
     */
    @GET("/v1/api/wallpaper/page/new/{page_name}")
    Object getNewWallpaperPage(@Path("page_name") String pageName,
                           @Query("offset") int offset,
                           @Query("fetch_size") int fetchSize,
                           @Query("source_width") int sourceWidth,
                           @Query("source_height") int sourceHeight,
                               Continuation<? super ResultData<WallpaperData>> continuation);
    @GET("/v1/api/wallpaper/page/{page_name}")
    Object getWallpaperPageLatest(@Path("page_name") String pageName,
                                  @Query("offset") int offset,
                                  @Query("fetch_size") int fetchSize,
                                  @Query("source_width") int sourceWidth,
                                  @Query("source_height") int sourceHeight, Continuation<? super ResultData<WallpaperData>> continuation);
    @Headers({"Content-Type: application/json"})
    @POST("v1/api/appBlock/blockResource")
    Call<ResultData<Wallpaper>> postBlockTheme(@Body BlockThemeRequest request);

    /**
     * Also relative to the base URL path; the data is a map of string keys to string values.
     */
    @Headers({"Content-Type: application/json"})
    @POST("v1/api/icon/getHaloNewIconUrl")
    Call<ResultData<Map<String, String>>> getHaloIconUrl(@Body HaloIconRequest request);

    /**
     * Returns mixed content as MixData for the named suit home page.
     */
    @GET("/v1/api/wallpaperSuit/homePage/{page_name}")
    Call<ResultData<MixData>> getWallpaperSuitHomePage(@Path("page_name") String pageName, @Query("offset") int offset, @Query("fetch_size") int fetchSize, @Query("source_width") int sourceWidth, @Query("source_height") int sourceHeight);
}
