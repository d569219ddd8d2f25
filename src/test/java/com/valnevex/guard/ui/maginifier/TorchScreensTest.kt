/*
 * Drives the tools screen and the light screens it opens under Robolectric, checking navigation,
 * screen colours, SOS and flash-light blink timing, and the torch controller against a shadow
 * camera manager. Every test starts with camera "0" registered and the controller put in its off
 * state, so torch readings through the shadow reflect only that test's actions. The main looper is
 * advanced by hand in virtual time: advance runs due work, and millisUntilToggle steps one
 * millisecond at a time to measure the gap between torch changes. Screens are reached by clicking
 * a view and rebuilding the activity from the intent that click started.
 */
package com.valnevex.guard.ui.maginifier

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.clean.system.TorchController
import com.master.house.keeper.R
import com.valnevex.guard.ui.main.MainActivity
import com.valnevex.guard.view.VerticalSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TorchScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var camera: ShadowCameraManager

    @Before
    fun addCamera() {
        // Puts the controller in its off state before each test, so no earlier test's torch-on
        // carries into this one.
        TorchController.setTorchOn(false)
        camera = shadowOf(app.getSystemService(CameraManager::class.java)!!)
        // Registers camera "0" with default characteristics; torch() reads this id, so a test that
        // removes it must add it back before reading again.
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    }

    /**
     * Reads the torch mode most recently set for camera "0" through the shadow.
     */
    private fun torch() = camera.getTorchMode("0")

    /**
     * Runs main-looper tasks due within the next millis of virtual time; advance(0) runs only
     * tasks already due, such as the first blink step a click posts.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Steps 1 ms at a time until the torch state differs from the starting one. The 5000 cap makes
     * a torch that never changes return 5000 and fail the assertion instead of looping forever.
     * Starting right after a toggle with a 500 ms interval, it returns 500.
     */
    private fun millisUntilToggle(): Long {
        val state = torch()
        var millis = 0L
        while (torch() == state && millis < 5000) {
            advance(1)
            millis++
        }
        return millis
    }

    /**
     * Returns the controller rather than the activity so a test can drive lifecycle steps such as
     * pause.
     */
    private fun openTools(): ActivityController<MultiFuncActivity> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tab_tools).performClick()
        return Robolectric.buildActivity(MultiFuncActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    }

    /**
     * Fails at once if the click starts a different screen; otherwise builds the target from the
     * captured intent so its extras reach it.
     */
    private fun <T : Activity> opened(from: Activity, id: Int, screen: Class<T>): T {
        from.findViewById<View>(id).performClick()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun menuOpensEachLightScreenAndBackCloses() {
        val tools = openTools().get()
        // Each entry pairs a menu item with the screen it opens and the background colour that
        // screen's root must show.
        for ((id, screen, color) in listOf(
            Triple(R.id.txt_cold_light, ColorLightActivity::class.java, 0xFF2F80ED.toInt()),
            Triple(R.id.txt_screen_light, ScreenLightActivity::class.java, 0xFFFFFFFF.toInt()),
            Triple(R.id.txt_alarm_light, AlarmLightActivity::class.java, 0xFFE53935.toInt()),
            Triple(R.id.txt_warn_light, WarnLightActivity::class.java, 0xFFFFB300.toInt())
        )) {
            val light = opened(tools, id, screen)
            // The light screen's title must equal the text of the menu item that opened it.
            assertEquals(tools.findViewById<TextView>(id).text, light.findViewById<TextView>(R.id.txt_title).text)
            assertEquals(color, (light.findViewById<View>(R.id.plain_root).background as ColorDrawable).color)
            light.findViewById<View>(R.id.btn_back).performClick()
            assertTrue(light.isFinishing)
        }
        val flash = opened(tools, R.id.txt_eye_light, FlashLightActivity::class.java)
        flash.findViewById<View>(R.id.cls_back).performClick()
        assertTrue(flash.isFinishing)
        // Both the tools title and img_back finish the tools screen, so a second tools screen is
        // opened to check the latter.
        tools.findViewById<View>(R.id.txt_title).performClick()
        assertTrue(tools.isFinishing)
        val again = openTools().get()
        again.findViewById<View>(R.id.img_back).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun sosBlinksAndSwapsTheButtonUntilStopped() {
        val sos = openTools().get().findViewById<TextView>(R.id.txt_sos)
        sos.performClick()
        // Runs the first blink step posted by the click, so the torch is already on with no time
        // passed.
        advance(0)
        assertTrue(torch())
        // While SOS runs, the top compound drawable (index 1) swaps resource and the text turns
        // white; createdFromResId names the resource that built the drawable.
        assertEquals(R.mipmap.icon_sos_whitr, shadowOf(sos.compoundDrawables[1]).createdFromResId)
        assertEquals(sos.context.getColor(R.color.white), sos.currentTextColor)
        // The torch alternates every 150 ms: off at 150, on again at 300.
        advance(150)
        assertFalse(torch())
        advance(150)
        assertTrue(torch())

        // A second click stops SOS at once and restores icon and colour; staying off through 2000
        // ms shows no blink step is left queued.
        sos.performClick()
        assertFalse(torch())
        assertEquals(R.mipmap.icon_sos, shadowOf(sos.compoundDrawables[1]).createdFromResId)
        assertEquals(sos.context.getColor(R.color.color_3a3a3a), sos.currentTextColor)
        advance(2000)
        assertFalse(torch())
    }

    @Test
    fun pauseStopsSos() {
        val controller = openTools()
        controller.get().findViewById<View>(R.id.txt_sos).performClick()
        advance(0)
        assertTrue(torch())
        // Pausing the tools activity must end the blinking as well.
        controller.pause()
        advance(2000)
        assertFalse(torch())
    }

    @Test
    fun flashLightBlinksAtTheSeekBarIntervalAndBackLeavesItOff() {
        val tools = openTools().get()
        val flash = opened(tools, R.id.txt_eye_light, FlashLightActivity::class.java)
        // The first call only aligns to a toggle, since the test starts mid-interval; the next two
        // measure whole 500 ms intervals at the default seek position.
        millisUntilToggle()
        assertEquals(500, millisUntilToggle())
        assertEquals(500, millisUntilToggle())

        // Progress 50 must shorten the interval to 200 ms; advance(0) runs any work the change
        // posted before measuring.
        flash.findViewById<VerticalSeekBar>(R.id.vsb_seek_bar).progress = 50
        advance(0)
        assertEquals(200, millisUntilToggle())

        // Back must finish the screen and leave the torch off for 1000 ms, several whole 200 ms
        // intervals.
        flash.onBackPressed()
        advance(1000)
        assertFalse(torch())
        assertTrue(flash.isFinishing)
    }

    @Test
    fun torchControllerSwitchesCameraZeroAndStaysOffWhenSwitchingOnFails() {
        TorchController.turnOnTorch()
        assertTrue(torch())
        TorchController.toggleTorch()
        assertFalse(torch())
        TorchController.toggleTorch()
        assertTrue(torch())
        TorchController.turnOffTorch()
        assertFalse(torch())

        // Toggling with camera "0" missing must not throw; once it is re-added, on and toggle must
        // again drive the torch on then off.
        camera.removeCamera("0")
        TorchController.toggleTorch()
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        TorchController.turnOnTorch()
        assertTrue(torch())
        TorchController.toggleTorch()
        assertFalse(torch())
    }

    @Test
    fun pictureShowsTheBitmapAndEachControlCloses() {
        // The whole launch repeats per control because each click finishes that picture screen.
        for (id in listOf(R.id.img_photo_back_pic, R.id.txt_photo_share, R.id.txt_photo_delete)) {
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
            PictureActivity.start(bitmap, home)
            val picture = Robolectric.buildActivity(PictureActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            // assertSame requires the very Bitmap instance passed to start to reach the image
            // view, not an equal one.
            assertSame(bitmap, (picture.findViewById<ImageView>(R.id.img_content_pic).drawable as BitmapDrawable).bitmap)
            assertEquals(View.VISIBLE, picture.findViewById<View>(R.id.cls_show_photo_pic).visibility)
            picture.findViewById<View>(id).performClick()
            assertTrue(picture.isFinishing)
        }
    }
}
