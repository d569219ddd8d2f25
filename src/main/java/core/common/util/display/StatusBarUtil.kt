/*
 * Sets the status bar colour and the icon contrast of one activity's window.
 */
package core.common.util.display

import android.app.Activity
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtil {
    /**
     * Paints the status bar with [color]. [lightBar] true means a light bar, so its icons and text
     * turn dark; false keeps them light on a dark bar.
     */
    fun setStatusBarColor(activity: Activity, color: Int, lightBar: Boolean) {
        val window = activity.window
        // Without this flag the window ignores statusBarColor and the system keeps drawing its own
        // bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightBar
    }
}
