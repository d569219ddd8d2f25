/*
 * Counts calendar days between instants by moving each one to its local midnight and then dividing
 * the gap by a day's milliseconds.
 */
package app.clean.system

import java.util.Calendar
import kotlin.math.roundToInt

object DateUtils {
    /**
     * Local midnight of the day that holds [millis].
     */
    fun getStartTime(millis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        // Example: 23:59 and 00:01 the next day give midnights one day apart, so getDiffDays
        // returns 1 though only two minutes passed.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Whole days from the midnight [start1] to the midnight [start2]. Rounded, so a day of 23 or
     * 25 hours at a clock change still counts as one.
     */
    fun getDiffDays(start1: Long, start2: Long): Int = ((start2 - start1) / 86400000.0).roundToInt()
}
