/*
 * Declares one suspend Retrofit GET for paged wallpapers; WallpaperApiDefaults supplies offset 0
 * and fetch size 20 for omitted arguments, per mask bit.
 */
package app.wallpaper;

import com.bralerix.model.WallpaperData;
import com.bralerix.model.app.ResultData;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WallpaperListApi {
    ApiHolder HOLDER = ApiHolder.INSTANCE;

    @GET("/v1/api/wallpaper/page/wallpapers")
    Object getWallpapers(@Query("offset") int offset, @Query("fetch_size") int fetchSize, Continuation<? super ResultData<WallpaperData>> continuation);

    /**
     * Empty singleton with a private constructor, exposed as HOLDER.
     */
    public static final class ApiHolder {
        static final ApiHolder INSTANCE = new ApiHolder();

        private ApiHolder() {
        }
    }
}
