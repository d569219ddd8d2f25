/*
 * Drives MainActivity's battery and status tabs under Robolectric with fake battery broadcasts,
 * and checks the figures shown, the charging state, receiver cleanup, the health-score bands and
 * the day count.
 */
package app.battery.ui

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.clean.data.SpUtils
import app.clean.system.DateUtils
import com.master.house.keeper.R
import com.valnevex.guard.ui.function.PhoneBatteryActivity
import com.valnevex.guard.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BatteryFragmentsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a battery-changed intent. Voltage is in millivolts and temperature in tenths of a
     * degree, as BatteryManager reports them.
     */
    private fun battery(level: Int, plugged: Int, voltage: Int = 4350, temperature: Int = 276) =
        Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)

    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        // Runs the queued receivers on the main looper before the assertions read the views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openTab(tab: Int): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Clicks the tab after setup so its fragment is added through showTab.
        controller.get().findViewById<View>(tab).performClick()
        return controller
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun batteryTabShowsLiveFigures() {
        // Sticky, so the tab reads this state the moment it registers, before any live broadcast.
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_PLUGGED_AC))
        val screen = openTab(R.id.tab_battery).get()
        assertEquals("50", screen.text(R.id.tv_power_count))
        // 276 tenths shows as 27° and 4350 mV as 4.3V; both figures are cut, not rounded.
        assertEquals("27°", screen.text(R.id.tv_power_tem_home))
        assertEquals("4.3V", screen.text(R.id.tv_power_voltage_home))
        assertEquals("交流", screen.text(R.id.tv_power_input_home))
        assertEquals("充电中...", screen.text(R.id.tv_battery_state))
        // Only the unit suffix is checked, not the figure.
        assertTrue(screen.text(R.id.tv_battery_capacity_home).endsWith("mAh"))

        // A plain, non-sticky broadcast also updates the open tab; 3870 mV shows as 3.8V.
        send(battery(49, 0, voltage = 3870))
        assertEquals("49", screen.text(R.id.tv_power_count))
        assertEquals("3.8V", screen.text(R.id.tv_power_voltage_home))
        // The charge state follows the connect and disconnect broadcasts by themselves, with no
        // new battery level.
        send(Intent(Intent.ACTION_POWER_DISCONNECTED))
        assertEquals("放电中...", screen.text(R.id.tv_battery_state))
        send(Intent(Intent.ACTION_POWER_CONNECTED))
        assertEquals("充电中...", screen.text(R.id.tv_battery_state))
    }

    @Test
    fun powerInputTextsFollowEachBroadcast() {
        app.sendStickyBroadcast(battery(10, 0))
        val screen = openTab(R.id.tab_battery).get()
        // Plugged value 0, meaning not plugged in, gets its own label; USB, wireless and AC each
        // get theirs.
        assertEquals("无", screen.text(R.id.tv_power_input_home))
        send(battery(11, BatteryManager.BATTERY_PLUGGED_USB))
        assertEquals("USB", screen.text(R.id.tv_power_input_home))
        send(battery(12, BatteryManager.BATTERY_PLUGGED_WIRELESS))
        assertEquals("无线", screen.text(R.id.tv_power_input_home))
        send(battery(12, BatteryManager.BATTERY_PLUGGED_AC, temperature = 400))
        assertEquals("交流", screen.text(R.id.tv_power_input_home))
        assertEquals("40°", screen.text(R.id.tv_power_tem_home))
    }

    @Test
    fun batteryTabsUnregisterTheirReceiversWhenTheirViewsAreDestroyed() {
        // Counts registered receivers that listen for power-connected. Both battery tabs register
        // one and the home tab does not.
        fun receivers() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(Intent.ACTION_POWER_CONNECTED) }
        val controller = openTab(R.id.tab_battery)
        controller.get().findViewById<View>(R.id.tab_status).performClick()
        // Both stay registered while hidden, since showTab only hides fragments.
        assertEquals(2, receivers())
        controller.pause().stop().destroy()
        // Destroying the activity destroys the fragments' views, which unregisters both receivers.
        assertEquals(0, receivers())
    }

    @Test
    fun statusTabShowsFiguresAndOptimizationRaisesTheScore() {
        // On this tab, 305 tenths and 3870 mV show as 30℃ and 3.8V, with a different temperature
        // sign from the battery tab.
        app.sendStickyBroadcast(battery(80, 0, voltage = 3870, temperature = 305))
        val controller = openTab(R.id.tab_status)
        val screen = controller.get()
        assertEquals("80%", screen.text(R.id.tv_battery))
        assertEquals("3.8V", screen.text(R.id.tv_battery_voltage))
        assertEquals("30℃", screen.text(R.id.tv_battery_temperature))
        // On the install day the protection title already carries 1, counted from the stamp App
        // writes at start.
        assertEquals("已保护您的电池1天", screen.text(R.id.tv_battery_protect_title))
        // With no optimization stamp stored, the score sits in the lower range.
        assertTrue(screen.text(R.id.tv_battery_health).toInt() in 40..78)
        val status = screen.supportFragmentManager.fragments.filterIsInstance<BatteryStatusFragment>().single()
        assertFalse(status.isCharging)
        send(Intent(Intent.ACTION_POWER_CONNECTED))
        // isCharging flips on the connect broadcast alone.
        assertTrue(status.isCharging)

        screen.findViewById<View>(R.id.tv_optimization).performClick()
        // The optimization link starts PhoneBatteryActivity, which is then built from that same
        // intent.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(PhoneBatteryActivity::class.java.name, intent.component?.className)
        val optimize = Robolectric.buildActivity(PhoneBatteryActivity::class.java, intent).setup().get()
        optimize.findViewById<View>(R.id.btn_optimize).performClick()
        assertEquals("优化完成", ShadowToast.getTextOfLatestToast())
        optimize.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(optimize.isFinishing)

        // After a pause and resume the score is redrawn, and with the stamp just written it lands
        // in the higher range.
        controller.pause().resume()
        assertTrue(screen.text(R.id.tv_battery_health).toInt() in 80..98)
    }

    @Test
    fun healthBandsFollowTheScoreAndTheFifteenMinuteWindow() {
        val status = openTab(R.id.tab_status).get().supportFragmentManager.fragments
            .filterIsInstance<BatteryStatusFragment>().single()
        val root = status.getRootView()
        val seen = HashSet<String>()
        // Stamps five seconds inside, then five seconds outside, the fifteen-minute window, and
        // checks 100 draws against the matching range.
        for ((optimizedAgo, scores) in listOf(15 * 60 * 1000L - 5000 to 80..98, 15 * 60 * 1000L + 5000 to 40..78)) {
            SpUtils.putLong("battery", System.currentTimeMillis() - optimizedAgo)
            repeat(100) {
                status.randomizeHealthScore()
                status.updateHealthView()
                val score = root.findViewById<TextView>(R.id.tv_battery_health).text.toString().toInt()
                val band = root.findViewById<TextView>(R.id.tv_battery_health_status).text.toString()
                assertTrue(score in scores)
                // Bands are 90 and up, 80 to 89, 61 to 79, and 60 or below; for example, 85 takes
                // the second label.
                assertEquals(if (score >= 90) "优" else if (score >= 80) "良好" else if (score > 60) "一般" else "差", band)
                seen.add(band)
            }
        }
        // Across both windows all four bands must appear, so each range has to reach both of its
        // bands.
        assertEquals(setOf("优", "良好", "一般", "差"), seen)
    }

    @Test
    fun diffDaysCountsMidnightsCrossed() {
        // One minute before midnight; two minutes later falls on the next day.
        val evening = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 28, 23, 59) }.timeInMillis
        val nextMorning = evening + 2 * 60 * 1000
        // An hour earlier is the same day, so the result is 0.
        assertEquals(0, DateUtils.getDiffDays(DateUtils.getStartTime(evening), DateUtils.getStartTime(evening - 3600_000)))
        assertEquals(1, DateUtils.getDiffDays(DateUtils.getStartTime(evening), DateUtils.getStartTime(nextMorning)))
        // Two more days past that next morning gives 3.
        assertEquals(3, DateUtils.getDiffDays(DateUtils.getStartTime(evening), DateUtils.getStartTime(nextMorning + 2 * 86400_000)))
    }
}
