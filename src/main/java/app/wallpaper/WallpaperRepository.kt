/*
 * Fetches wallpaper pages, couple-wallpaper pages, mixed home-feed pages and single items through
 * two Retrofit services. Each service is created on first use through NetworkManager, so callers
 * need no setup first. The callback loaders enqueue a call and pass the unwrapped data field, or
 * null, to a lambda. The suspend fetchers call the service directly and turn any exception into
 * null, except the item lookup, which returns ApiItemWrapper.EMPTY. Every category page call reads
 * offset, fetchSize, sourceWidth and sourceHeight from ApiReqFeed in that order.
 */
package app.wallpaper

import android.util.Size
import com.bralerix.model.ApiItemWrapper
import com.bralerix.model.ApiReqFeed
import com.bralerix.model.MixData
import com.bralerix.model.WallpaperData
import com.bralerix.model.app.ResultData
import com.bralerix.model.couple.CoupleWallpaperData
import net.NetworkManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object WallpaperRepository {

    // ===== Service Instances =====
    private val api: WallpaperApi by lazy(ApiProvider)
    private val wallpaperService: WallpaperListApi by lazy(WallpaperServiceProvider)

    // ===== Public Async Loaders =====

    fun loadFeed(category: String, input: ApiReqFeed, result: (WallpaperData?) -> Unit) {
        api.getWallpaperPage(
            category,
            input.offset,
            input.fetchSize,
            input.sourceWidth,
            input.sourceHeight
        ).enqueue(WallpaperFeedCallback(result))
    }

    suspend fun fetchCoupleWallpaper(offset: Int, size: Int): CoupleWallpaperData? {
        return try {
            // The safe call allows a null response, which yields null just as a thrown exception
            // does.
            api.getCoupleWallpaperPage(offset, size)
                ?.data
        } catch (_: Exception) {
            null
        }
    }

    suspend fun fetchWallpaper(category: String, input: ApiReqFeed): WallpaperData? {
        return try {
            api.getWallpaperPageSuspend(
                category,
                input.offset,
                input.fetchSize,
                input.sourceWidth,
                input.sourceHeight
            )?.data
        } catch (_: Exception) {
            null
        }
    }

    fun loadMixFeed(type: String, input: ApiReqFeed, result: (MixData?) -> Unit) {
        api.getWallpaperSuitHomePage(
            type,
            input.offset,
            input.fetchSize,
            input.sourceWidth,
            input.sourceHeight
        ).enqueue(MixFeedCallback(result))
    }

    // ===== Suspended Fetches =====

    suspend fun fetchPagedWallpaper(category: String, input: ApiReqFeed): WallpaperData? {
        return try {
            api.getWallpaperPageLatest(
                category,
                input.offset,
                input.fetchSize,
                input.sourceWidth,
                input.sourceHeight
            )?.data
        } catch (_: Exception) {
            null
        }
    }

    suspend fun fetchWallpaperFeed(category: String, input: ApiReqFeed): WallpaperData? {
        return try {
            api.getNewWallpaperPage(
                category,
                input.offset,
                input.fetchSize,
                input.sourceWidth,
                input.sourceHeight
            )?.data
        } catch (_: Exception) {
            null
        }
    }

    suspend fun fetchItemWrapper(path: String, dimensions: Size): ApiItemWrapper? {
        return try {
            // Height is passed before width, so Size(1080, 1920) sends 1920 and then 1080.
            api.getWallpaperResource(
                path,
                dimensions.height,
                dimensions.width
            ).data
        } catch (_: Exception) {
            // On failure this method returns the EMPTY sentinel rather than null, unlike the other
            // fetchers. A null result here therefore means the response carried no data, not that
            // an error occurred.
            ApiItemWrapper.EMPTY
        }
    }

    suspend fun fetchWallpaperById(id: Int): WallpaperData? {
        return try {
            // The page size is fixed at 20, and only the id varies between calls.
            wallpaperService.getWallpapers(id, 20)?.data
        } catch (_: Exception) {
            null
        }
    }

    // ===== Lazy Service Providers =====
    private object ApiProvider : () -> WallpaperApi {
        override fun invoke(): WallpaperApi = NetworkManager.getWallpaperService()
    }

    private object WallpaperServiceProvider : () -> WallpaperListApi {
        override fun invoke(): WallpaperListApi = NetworkManager.getBackendService()
    }

    // ===== Callback Implementations =====

    private class WallpaperFeedCallback(
        private val result: (WallpaperData?) -> Unit
    ) : Callback<ResultData<WallpaperData>> {
        override fun onFailure(call: Call<ResultData<WallpaperData>>, t: Throwable) {
            // A network or conversion failure reaches the lambda as null, the same value as a
            // response without data, so the caller cannot tell the two apart.
            result(null)
        }

        override fun onResponse(
            call: Call<ResultData<WallpaperData>>,
            response: Response<ResultData<WallpaperData>>
        ) {
            // Retrofit's body() is null for non-2xx responses, so HTTP errors also arrive as null.
            val output = response.body()?.data
            result(output)
        }
    }

    private class MixFeedCallback(
        private val result: (MixData?) -> Unit
    ) : Callback<ResultData<MixData>> {
        override fun onFailure(call: Call<ResultData<MixData>>, t: Throwable) {
            result(null)
        }

        override fun onResponse(
            call: Call<ResultData<MixData>>,
            response: Response<ResultData<MixData>>
        ) {
            // A missing body or data field yields null here, as in the wallpaper callback.
            val output = response.body()?.data
            result(output)
        }
    }
}
