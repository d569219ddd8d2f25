/*
 * Records the first-start time once in SpUtils and returns that stored value from then on.
 */
package app.clean.data

object AppConfig {
    private const val KEY_INSTALL_TIME = "install_time"

    /**
     * The time of the app's first start. The first call records it.
     */
    fun getInstallTime(): Long {
        var time = SpUtils.getLong(KEY_INSTALL_TIME)
        // 0 is SpUtils' default, so it means nothing has been stored yet.
        if (time == 0L) {
            time = System.currentTimeMillis()
            SpUtils.putLong(KEY_INSTALL_TIME, time)
        }
        return time
    }
}
