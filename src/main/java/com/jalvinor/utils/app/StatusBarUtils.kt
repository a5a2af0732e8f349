/*
 * Adds one flag to the decor view's current flags, keeping any flags already set.
 */
package com.jalvinor.utils.app

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarUtils {
    /**
     * Dark status bar icons, for a light status bar (Android 6.0 and later).
     */
    fun setDarkMode(activity: Activity) {
        // The light status bar flag exists from API 23; on older versions the icons keep their
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
