/*
 * Lists launcher activities through PackageManager on the IO dispatcher and reuses the last
 * non-empty list for up to ten minutes.
 */
package ads

import android.content.Context
import android.content.Intent
import com.icon.model.model.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads installed launchable apps with simple TTL caching.
 * SOLID:
 *  - SRP: app discovery only.
 */
class RecentAppsLoader(private val context: Context) {
    private var lastLoadTime = 0L
    var apps: List<AppInfo> = emptyList()

    suspend fun loadApps(): List<AppInfo> {
        // 600000 ms is 10 minutes. A load at t=0 is reused at t=9 min and refreshed at t=11 min,
        // and an empty list always triggers a new query.
        if (apps.isNotEmpty() && System.currentTimeMillis() - lastLoadTime < 600000L)
            return apps

        // The timestamp is taken before the query, so the TTL counts from when loading started.
        lastLoadTime = System.currentTimeMillis()

        return withContext(Dispatchers.IO) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)

            val resolveInfoList =
                context.packageManager.queryIntentActivities(
                    intent,
                    0,
                )

            // Each resolved activity becomes an AppInfo with its loaded label; apps is replaced
            // with a copy of this list, which is also the return value.
            var list = resolveInfoList.map {
                val label = it.activityInfo.loadLabel(context.packageManager).toString()
                AppInfo(label, it.activityInfo)
            }

            apps = list.toList()
            apps
        }
    }
}
