/*
 * Reads and writes longs in the private "config" preferences, looked up through App's context on
 * each call.
 */
package app.clean.data

import android.content.Context
import com.valnevex.guard.app.App

/**
 * Values kept in the app's one SharedPreferences file.
 */
object SpUtils {
    private fun preferences() = App.getContext().getSharedPreferences("config", Context.MODE_PRIVATE)

    fun getLong(key: String): Long = preferences().getLong(key, 0L)

    fun putLong(key: String, value: Long) {
        // apply saves in the background, yet later reads see the new value at once.
        preferences().edit().putLong(key, value).apply()
    }
}
