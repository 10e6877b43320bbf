package net

import com.bralerix.model.app.ResultData
import retrofit2.Call

/** Uploads the app version, the maker and the push token. */
fun submitUserInfo(api: ApiService, version: String, manufacturer: String, token: String): Call<ResultData<Any>> =
    api.submitUserInfo(version, manufacturer, token)
