// Stands in for the maker's sound module service (com.kika.kikaguide...sound.SoundService): the
// key-sound settings, kept in the app's preferences, and the built-in and server sound lists.
package com.kika.kikaguide.moduleBussiness.sound

import app.net.RequestCallback
import app.net.error.RequestError
import app.prefs.Preferences
import com.google.gson.Gson
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import io.reactivex.disposables.Disposables
import net.NetworkManager
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class SoundService {
    fun getString(key: String, defaultValue: String): String = Preferences.getString(key, defaultValue)

    fun setString(key: String, value: String) {
        Preferences.putString(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = Preferences.getBoolean(key, defaultValue)

    fun setBoolean(key: String, value: Boolean) {
        Preferences.putBoolean(key, value)
    }

    /** The sounds built into the app (type 2): the default click. */
    fun querySoundsFromLocal(): List<Sound> = listOf(Sound().apply {
        name = "Default"
        pkgName = "default"
        type = 2
        icon = "sound_item_img"
    })

    /**
     * The server's sounds (v1/api/sound/list, {"data":{"sound_list":[...]}}) as one Sound whose
     * sound_list holds them.
     */
    fun querySoundsFromServer(callback: RequestCallback<Sound>) {
        val call = NetworkManager.getApiService().getSoundList()
        val disposable = Disposables.fromAction { call.cancel() }
        callback.onSubscribe(disposable)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(c: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (disposable.isDisposed) return
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    callback.onError(RequestError(response.code(), "sound list failed"))
                    return
                }
                val sound = runCatching {
                    val json = JSONObject(body.string())
                    Gson().fromJson((json.optJSONObject("data") ?: json).toString(), Sound::class.java)
                }.getOrElse {
                    callback.onError(RequestError(response.code(), "sound list unreadable", it))
                    return
                }
                callback.onSuccess(sound)
            }

            override fun onFailure(c: Call<ResponseBody>, t: Throwable) {
                if (!disposable.isDisposed) callback.onError(RequestError(0, "sound list failed", t))
            }
        })
    }
}
