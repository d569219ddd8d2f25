/*
 * Keeps the last process-clean time in SpUtils. It reads 0 until a clean is stored, and a scan
 * within five minutes of that time finds nothing.
 */
package app.clean.core.data

import app.clean.data.SpUtils

/**
 * Remembers when processes were last cleaned, across restarts.
 */
object CleanTimeStore {
    private const val KEY_PROCESS_CLEAN_TIME = "process_clean_time"

    fun getProcessCleanTime(): Long = SpUtils.getLong(KEY_PROCESS_CLEAN_TIME)

    fun setProcessCleanTime(time: Long) {
        SpUtils.putLong(KEY_PROCESS_CLEAN_TIME, time)
    }
}
