/*
 * Starts the main screen with faked memory and storage figures, checks the home texts and progress
 * bars, saves a screenshot, then walks the bottom tabs. Available memory is set on the shadow
 * activity manager relative to MemoryStats' total, and storage through ShadowStatFs, so the
 * expected figures follow from those inputs. Native graphics mode lets the decor view draw real
 * pixels into the PNG.
 */
package com.valnevex.guard.ui.main

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.battery.ui.BatteryHomeFragment
import app.battery.ui.BatteryStatusFragment
import app.battery.ui.HomeFragment
import app.clean.system.MemoryStats
import com.master.house.keeper.R
import com.valnevex.guard.ui.maginifier.MultiFuncActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * One gibibyte in bytes, for setting and checking memory figures.
     */
    private val gb = 1024L * 1024 * 1024

    @Test
    fun startShowsHomeFiguresAndTabsSwitch() {
        val context = RuntimeEnvironment.getApplication()
        val total = MemoryStats.getTotalMemory()
        // Available memory is total minus 3 GB, so used memory is 3 GB whatever total the
        // environment reports.
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = total - 3 * gb })
        // 1,000,000 blocks with 250,000 free and available leaves 750,000 used, which the storage
        // bar shows as 75.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val memory = activity.findViewById<TextView>(R.id.tv_memory_used).text
        val storage = activity.findViewById<TextView>(R.id.tv_storage_used).text
        println("home: memory used $memory, storage used $storage")
        savePng(activity.window.decorView, File("target/home.png"))

        assertEquals("3GB", memory)
        assertEquals("2GB", storage)
        // Expected progress is used bytes times 100 over total, truncated; a 12 GB total would
        // give 25.
        assertEquals((3 * gb * 100 / total).toInt(), activity.findViewById<ProgressBar>(R.id.bar_memory).progress)
        assertEquals(75, activity.findViewById<ProgressBar>(R.id.bar_storage).progress)

        val fragments = activity.supportFragmentManager
        activity.findViewById<View>(R.id.tab_battery).performClick()
        // single demands exactly one visible fragment, so each tab switch must hide the previous
        // one.
        assertTrue(fragments.fragments.single { it.isVisible } is BatteryHomeFragment)
        activity.findViewById<View>(R.id.tab_status).performClick()
        assertTrue(fragments.fragments.single { it.isVisible } is BatteryStatusFragment)
        activity.findViewById<View>(R.id.tab_home).performClick()
        assertTrue(fragments.fragments.single { it.isVisible } is HomeFragment)
        activity.findViewById<View>(R.id.tab_tools).performClick()
        // The tools tab starts an activity instead of showing a fragment.
        assertEquals(MultiFuncActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * Needs a laid-out view with non-zero size, since createBitmap rejects zero dimensions, and an
     * existing parent directory for the output file.
     */
    private fun savePng(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
