/*
 * Tracks live activities in one shared set so they can be finished together: addActivity and
 * removeActivity maintain it, and finishAll finishes each registered activity and then empties it,
 * all under the set's lock.
 */
package app.manager

import android.app.Activity

import java.util.HashSet

class ActivityStackManager {
    /**
     * A HashSet, so adding an activity twice keeps one entry, and finishAll follows no particular
     * order.
     */
    private val activities: MutableSet<Activity> = HashSet()

    fun addActivity(activity: Activity) {
        synchronized(activities) {
            activities.add(activity)
        }
    }

    fun removeActivity(activity: Activity) {
        synchronized(activities) {
            if (activities.contains(activity)) {
                activities.remove(activity)
            }
        }
    }

    fun finishAll() {
        synchronized(activities) {
            for (activity in activities) {
                activity.finish()
            }
            activities.clear()
        }
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityStackManager() }

        val getInstance: app.manager.ActivityStackManager
            get() = instanceLazy.value
    }
}
