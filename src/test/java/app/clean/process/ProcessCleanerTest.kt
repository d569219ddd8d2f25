/*
 * Checks ProcessCleaner against a faked memory state: the boost screen's list and clean, the
 * five-minute quiet time after a clean, unchecked items surviving, and one report per scan.
 */
package app.clean.process

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.text.format.Formatter
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import app.clean.core.data.CleanTimeStore
import app.clean.core.scan.listener.ScanListener
import app.clean.system.MemoryStats
import app.core.feature.clean.process.ScanManager
import com.master.house.keeper.R
import com.valnevex.guard.sweep.model.ScanCategory
import com.valnevex.guard.sweep.model.ScanItem
import com.valnevex.guard.ui.function.PhoneSpeedActivity
import com.valnevex.guard.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager

@RunWith(RobolectricTestRunner::class)
class ProcessCleanerTest {
    /**
     * Bytes in one GiB; the setup makes the scan find exactly 2 of these.
     */
    private val gb = 1024L * 1024 * 1024
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var activityManager: ShadowActivityManager
    /**
     * Each onScanFinished call appends a copy of its items, so there is one entry per report.
     */
    private val finished = ArrayList<List<ScanItem>>()
    private val listener = object : ScanListener {
        override fun onScanStart(category: ScanCategory) {}

        override fun onProgress(percent: Float) {}

        override fun onScanFinished(category: ScanCategory, items: ArrayList<ScanItem>, sizes: LongArray) {
            finished.add(items.toList())
        }
    }

    @Before
    fun setUp() {
        // The ScanManager singleton outlives a test; clearing cleaner makes the boost screen scan
        // again.
        ScanManager::class.java.getDeclaredField("cleaner").apply { isAccessible = true }.set(ScanManager.getInstance(), null)
        // A factor of 1 makes the scanned size equal used memory exactly.
        ProcessCleaner.memoryFactor = 1.0f
        activityManager = shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        // Available memory is two GiB below total, so used memory is 2 GiB.
        activityManager.setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = MemoryStats.getTotalMemory() - 2 * gb })
    }

    @Test
    fun boostScreenShowsTheScanAndCleansIt() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.bg_item_boost).performClick()
        // Builds the boost screen from the intent the home shortcut started.
        val screen = Robolectric.buildActivity(PhoneSpeedActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        val list = screen.findViewById<LinearLayout>(R.id.layout_scan_items)
        // One row: the title, two spaces, then the formatted size.
        assertEquals("应用已使用内存  " + Formatter.formatShortFileSize(screen, 2 * gb), (list.getChildAt(0) as CheckBox).text)
        assertEquals(1, list.childCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_scan_empty).visibility)

        // Installs a package so the clean has a background process to kill.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game" }
        })
        screen.findViewById<View>(R.id.btn_clean).performClick()
        // The shadow records the last package that killBackgroundProcesses was called for.
        assertEquals("com.example.game", activityManager.backgroundPackage)
        // The cleaned item leaves the shared list, and the callback redraws an empty list with the
        // empty note visible.
        assertEquals(0, list.childCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_scan_empty).visibility)
    }

    @Test
    fun aScanWithinFiveMinutesOfACleanFindsNothing() {
        val cleaner = ProcessCleaner(context)
        // Four minutes ago, one minute inside the five-minute window, so the scan reports no
        // items.
        CleanTimeStore.setProcessCleanTime(System.currentTimeMillis() - 300_000 + 60_000)
        cleaner.startScan(listener)
        // One millisecond past the window, so the scan reports the 2 GiB item again.
        CleanTimeStore.setProcessCleanTime(System.currentTimeMillis() - 300_001)
        cleaner.startScan(listener)
        assertEquals(listOf(0, 1), finished.map { it.size })
        assertEquals(2 * gb, finished[1].single().getSize())
    }

    @Test
    fun cleanKeepsUncheckedItemsAndStampsTheTime() {
        val cleaner = ProcessCleaner(context)
        cleaner.startScan(listener)
        val items = cleaner.getItems()
        // Unchecked, so the clean must leave it and kill nothing.
        items.single().setChecked(false)
        cleaner.clean(items, null)
        assertEquals(1, items.size)
        assertNull(activityManager.backgroundPackage)
        // The clean time is stamped even when nothing was cleaned.
        assertTrue(System.currentTimeMillis() - CleanTimeStore.getProcessCleanTime() < 300_000)
    }

    @Test
    fun finishScanReportsOncePerScan() {
        val cleaner = ProcessCleaner(context)
        cleaner.startScan(listener)
        // The first scan already reported, so this second finish is ignored.
        cleaner.finishScan()
        assertEquals(1, finished.size)
        cleaner.startScan(listener)
        // startScan resets the flag, so a new scan reports again.
        assertEquals(2, finished.size)
    }
}
