/*
 * Keeps weak references to activities, ordered by their last create or resume, so the tracker
 * itself never keeps an activity alive. Each create or resume moves that activity to the end, and
 * a destroy removes it. getTopActivity first prunes cleared references, then returns the last
 * entry whose activity is not finishing.
 */
package tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Knows the app's live activities; registered by IMEApplication. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<WeakReference<Activity>>()

    /** The activity created or resumed last that is still alive, or null. */
    @JvmStatic
    fun getTopActivity(): Activity? {
        activities.removeAll { it.get() == null }
        // A finishing activity is skipped, not removed, so an earlier live one can be returned.
        return activities.lastOrNull { it.get()?.isFinishing == false }?.get()
    }

    private fun moveToTop(activity: Activity) {
        // Dropping the old entry first keeps one reference per activity: resuming A in [A, B]
        // gives [B, A].
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)
    override fun onActivityResumed(activity: Activity) = moveToTop(activity)
    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
