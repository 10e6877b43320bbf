/*
 * Builds the app's single HTTP stack on first use: the base address and User-Agent are worked out
 * once, the OkHttp client adds that User-Agent to every request, and one Retrofit instance built
 * on that client creates the service interfaces. Java callers reach the same objects through the
 * @JvmStatic getters. All the ApiService properties return one shared proxy. downloadFile skips
 * Retrofit but uses the same client, so it gets the same timeouts and header.
 */
package net

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.wallpaper.WallpaperApi
import app.wallpaper.WallpaperListApi
import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/** One Retrofit client for the app's content server; its address is the content_server_url setting. */
object NetworkManager {
    /**
     * The same key is looked up first as a JVM system property and then as a string resource.
     */
    const val URL_SETTING = "content_server_url"

    /** -Dcontent_server_url, else the string resource of that name; always ends with "/". */
    @get:JvmName("baseUrlValue")
    val baseUrl: String by lazy {
        val url = System.getProperty(URL_SETTING)
            ?: AppContext.getInstance().context?.getString(R.string.content_server_url)
            ?: "http://127.0.0.1:8765/"
        if (url.endsWith("/")) url else "$url/"
    }

    /**
     * The property getters are renamed because their default JVM names would clash with the
     * explicit getBaseUrl, getUserAgent and getWallpaperService functions below.
     */
    @get:JvmName("userAgentValue")
    val userAgent: String by lazy {
        val context = AppContext.getInstance().context
        // Any failure reading the package info leaves version null, and the header then reads
        // "<package>/null (Android <release>; <model>)".
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        "${context?.packageName}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    @JvmStatic
    fun getBaseUrl(): String = baseUrl

    @JvmStatic
    fun getUserAgent(): String = userAgent

    /**
     * The interceptor replaces any User-Agent a caller set; connecting may take 15 s and each read
     * 30 s.
     */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
            }
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit: Retrofit by lazy {
        // Posting every Retrofit callback to the main looper's Handler means enqueue callbacks may
        // touch views directly.
        val main = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks run on the main thread, as on a phone.
            .callbackExecutor { main.post(it) }
            .build()
    }

    /**
     * Each interface proxy is created once, and all of them share the base URL, converter and
     * client.
     */
    private val api: ApiService by lazy { retrofit.create(ApiService::class.java) }
    private val wallpaperApi: WallpaperApi by lazy { retrofit.create(WallpaperApi::class.java) }
    private val listApi: WallpaperListApi by lazy { retrofit.create(WallpaperListApi::class.java) }

    @JvmStatic
    fun getApiService(): ApiService = api

    /** The same service under the names other callers use. */
    val contentService: ApiService get() = api
    val kikaApi: ApiService get() = api

    @get:JvmName("wallpaperServiceValue")
    val wallpaperService: ApiService get() = api

    @JvmStatic
    fun getWallpaperService(): WallpaperApi = wallpaperApi

    @JvmStatic
    fun getBackendService(): WallpaperListApi = listApi

    /** Runs the request on the calling thread and saves the body at path; throws on failure. */
    @JvmStatic
    @Throws(IOException::class)
    fun downloadFile(request: Request, path: String): File {
        // The body goes to "<path>.part" first and is renamed only after it has been copied in
        // full, so an interrupted download never appears under path; a non-2xx reply or a missing
        // body throws before anything is written.
        val target = File(path)
        target.parentFile?.mkdirs()
        val part = File("$path.part")
        client.newCall(request).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()} for ${request.url()}")
            part.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
        // renameTo reports failure by returning false rather than throwing, so the false is turned
        // into an IOException here.
        if (!part.renameTo(target)) throw IOException("cannot write $path")
        return target
    }
}
