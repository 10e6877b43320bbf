/*
 * Fetches the ad slot list over HTTP through a Retrofit client whose requests all pass through
 * SignInterceptor, which adds a signature, device and locale query parameters and a custom
 * User-Agent. init must run first: it stores the identifiers, builds the OkHttp client with
 * 30-second timeouts and creates the service. Before init, fetchAdConfig returns without ever
 * calling back. A successful response with a non-empty slot list is saved as JSON through
 * Preferences and then passed to onSuccess. Every other outcome reaches onFailure with a message.
 */
package adconfig

import adconfig.callback.AdConfigCallback
import adservice.AdConfigService
import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.google.gson.Gson
import com.bralerix.ad.config.model.AdConfigResponse
import net.NetworkManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import app.prefs.Preferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

class AdConfigManager {

    companion object {
        private const val SP_NAME = "sp_ad_config"

        /**
         * Built on first access under a lock, so concurrent callers of instance all get the same
         * object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdConfigManager() }

        val instance: AdConfigManager
            get() = instanceLazy.value

        fun getPrefName(): String {
            return SP_NAME
        }

    }

    private var duid: String? = null
    private var appKey: String? = null
    private var packageName: String? = null
    private var appVersion: Int = 0

    /**
     * All three are built together in init. fetchAdConfig treats a null adConfigService as "not
     * initialised yet".
     */
    private var okHttpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null
    private var adConfigService: AdConfigService? = null

    /**
     * Read once when the manager is constructed, so a later change to NetworkManager.baseUrl does
     * not reach an existing instance.
     */
    private val baseUrl = NetworkManager.baseUrl


    /**
     * Calling init again replaces the client, Retrofit and service. The interceptor is handed the
     * identifier values as they are at this moment.
     */
    fun init(context: Context, appVersion: Int, appKey: String, duid: String) {
        this.appVersion = appVersion
        this.appKey = appKey
        this.duid = duid
        this.packageName = context.packageName

        // callTimeout limits the whole call, including redirects and retries. The other three
        // limit individual phases.
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(SignInterceptor(packageName, appVersion, appKey, duid))
            .callTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()


        // Retrofit rejects a base URL whose path does not end in '/', so such a
        // NetworkManager.baseUrl makes init throw here.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient!!)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        adConfigService = retrofit?.create(AdConfigService::class.java)
    }


    /**
     * The request runs asynchronously. Retrofit delivers the callback on its callback executor,
     * which on Android is the main thread.
     */
    fun fetchAdConfig(adConfigCallback: AdConfigCallback) {
        val adConfigService = adConfigService ?: return
        // If getAdConfig returns null, nothing is enqueued and neither callback method runs.
        adConfigService.getAdConfig()?.enqueue(object : Callback<AdConfigResponse> {
            // Connection errors, timeouts and body-parsing errors all arrive here. The caller
            // receives the throwable's class name followed by its message.
            override fun onFailure(call: Call<AdConfigResponse>, t: Throwable) {
                adConfigCallback.onFailure(t.toString())
            }

            override fun onResponse(call: Call<AdConfigResponse>, response: Response<AdConfigResponse>) {
                // A non-2xx status and a 2xx with a null body, null data or empty adSlotList all
                // end in the same "no data" failure; for example, HTTP 500 gives onFailure("no
                // data").
                if (response.isSuccessful) {
                    val adSlotList = response.body()?.data?.adSlotList
                    if (!adSlotList.isNullOrEmpty()) {
                        // The whole response body is cached, not just the list. Caching is best
                        // effort: an exception while serialising or storing is swallowed, and
                        // onSuccess still runs.
                        try {
                            Preferences.putString(
                                AdConfigManager.getPrefName(),
                                Gson().toJson(response.body())
                            )
                        } catch (e: Exception) {
                        }
                        adConfigCallback.onSuccess(adSlotList)
                        // Returning here keeps the trailing "no data" failure from also firing.
                        return
                    }
                }
                adConfigCallback.onFailure("no data")
            }
        })
    }



    class SignInterceptor(
        private val packageName: String?,
        private val appVersion: Int,
        private val appKey: String?,
        private val duid: String?
    ) : Interceptor {
        /**
         * Joins labels and values with no separators and returns the lowercase hex MD5 of the
         * result. For example, appKey "k1", appVersion 3 and duid "d9" give
         * "app_keyk1app_version3duidd9". A null appKey or duid is formatted as the text "null".
         * Because the inputs are fixed fields, every request carries the same sign.
         */
        private fun buildSign(): String {
            val signStr =
                String.format(Locale.ENGLISH, "app_key%1\$sapp_version%2\$sduid%3\$s", appKey, appVersion.toString(), duid)
            return md5(signStr)
        }

        private fun buildUserAgent(): String {
            val locale = Locale.getDefault()

            var country = locale.country
            var language = locale.language
            // OkHttp throws on header values with non-ASCII characters, so such a locale part
            // falls back to US or en. An empty country, as in a language-only locale, passes the
            // check and stays empty.
            if (!country.isPrintableAscii()) {
                country = "US"
            }
            if (!language.isPrintableAscii()) {
                language = "en"
            }
            // Yields, for example, "a.b/5 (d1/k1) Country/US Language/en System/android Version/33
            // Screen/440". Locale.US keeps the number formatting fixed whatever the default locale
            // is.
            return String.format(
                Locale.US,
                "%1\$s/%2\$s (%3\$s/%4\$s) Country/%5\$s Language/%6\$s System/android Version/%7\$s Screen/%8\$s",
                packageName,
                appVersion.toString(),
                duid,
                appKey,
                country,
                language,
                Build.VERSION.SDK_INT.toString(),
                Resources.getSystem().displayMetrics.densityDpi.toString()
            )
        }

        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()
            val originHttpUrl = request.url()
            val newUrlBuilder = originHttpUrl.newBuilder()
            // addQueryParameter appends, so a URL that already has sign keeps both values. The
            // parameters after it use set, which replaces any existing value with the same name.
            newUrlBuilder.addQueryParameter("sign", buildSign())
            // sha1 returns an empty string for a null or empty obid, so obid is then sent with an
            // empty value.
            newUrlBuilder.setQueryParameter("obid", sha1(ObidProvider.getObid()))
            newUrlBuilder.setQueryParameter("duid", duid)
            newUrlBuilder.setQueryParameter("appKey", appKey)
            // nation and language are read from the default locale on each request and are not
            // sanitised the way the User-Agent values are.
            newUrlBuilder.setQueryParameter("nation", Locale.getDefault().country)
            newUrlBuilder.setQueryParameter("androidVersion", Build.VERSION.SDK)
            newUrlBuilder.setQueryParameter("language", Locale.getDefault().language)
            newUrlBuilder.setQueryParameter("manufacturer", Build.MANUFACTURER)
            newUrlBuilder.setQueryParameter("appVersion", "67701")
            newUrlBuilder.setQueryParameter("channel", "com.wallpaper.live.hd.theme.keyboard")
            newUrlBuilder.setQueryParameter("packageName", "com.wallpaper.live.hd.theme.keyboard")
            newUrlBuilder.setQueryParameter("isDebug", "false")
            val requestBuilder = request.newBuilder()
            // addHeader appends to any same-named header already on the request. Only User-Agent
            // is removed first, so exactly one is sent.
            requestBuilder.addHeader("connection", "Keep-Alive")
            requestBuilder.addHeader("Accept-Charset", "UTF-8")
            requestBuilder.addHeader("Accept-Language", Locale.getDefault().toString())
            requestBuilder.removeHeader("User-Agent")
            requestBuilder.addHeader("User-Agent", buildUserAgent())
            return chain.proceed(
                requestBuilder
                    .url(newUrlBuilder.build())
                    .build()
            )
        }
    }
}
