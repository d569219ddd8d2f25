/*
 * Drives the home tab's shortcuts under Robolectric: direct ones open their screens, storage ones
 * go through the permission dialog unless access is already granted, and a grant starts the
 * process scan.
 */
package app.battery.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.core.feature.clean.process.ScanManager
import app.core.feature.home.dialog.AuthDialogFragment
import com.master.house.keeper.R
import com.valnevex.guard.ui.function.PhoneBatteryActivity
import com.valnevex.guard.ui.function.PhoneIcerActivity
import com.valnevex.guard.ui.function.PhoneSpeedActivity
import com.valnevex.guard.ui.function.antivirus.ScanVirusActivity
import com.valnevex.guard.ui.function.clean.PhoneJunkActivity
import com.valnevex.guard.ui.function.svideo.ui.VideoCleanActivity
import com.valnevex.guard.ui.function.wx.ui.WxCleanActivity
import com.valnevex.guard.ui.main.MainActivity
import com.valnevex.guard.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * Both storage permissions, in the order the home tab requests them.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        // The scan manager outlives a test: forget the scan of an earlier one.
        ScanManager::class.java.getDeclaredField("cleaner").apply { isAccessible = true }.set(ScanManager.getInstance(), null)
        // A fresh MainActivity per test; its home tab is the fragment under test.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns the class of the activity the click started, or null when it started none.
     */
    private fun clickOpens(id: Int): String? {
        activity.findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    private fun authDialog(): AuthDialogFragment? {
        // Dialog shows are committed asynchronously, so the looper runs before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<AuthDialogFragment>().singleOrNull()
    }

    @Test
    fun shortcutsOpenTheirScreens() {
        assertEquals(SettingActivity::class.java.name, clickOpens(R.id.iv_setting))
        // The boost, battery, cooling and virus shortcuts need no permission.
        assertEquals(PhoneSpeedActivity::class.java.name, clickOpens(R.id.bg_item_boost))
        assertEquals(PhoneBatteryActivity::class.java.name, clickOpens(R.id.bg_item_battery))
        assertEquals(PhoneIcerActivity::class.java.name, clickOpens(R.id.bg_item_cool))
        assertEquals(ScanVirusActivity::class.java.name, clickOpens(R.id.bg_item_virus))
    }

    @Test
    fun storageShortcutsAskForPermissionAndAGrantStartsAScan() {
        // Without storage permission the icon opens nothing and shows the dialog instead.
        assertNull(clickOpens(R.id.iv_home_icon))
        val dialog = authDialog()!!
        assertEquals(activity.getString(R.string.auth_fun_normal), dialog.requireView().findViewById<TextView>(R.id.tv_auth_text).text)

        dialog.requireView().findViewById<View>(R.id.btn_auth_confirm).performClick()
        // Confirming closes the dialog and then requests the permissions.
        assertNull(authDialog())
        val request = shadowOf(activity).lastRequestedPermission
        // The request names exactly these two, in this order.
        assertTrue(request.requestedPermissions.contentEquals(storage))

        // Requesting alone starts no scan.
        assertFalse(ScanManager.getInstance().isScanned())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        activity.onRequestPermissionsResult(request.requestCode, storage, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // Granting both results starts the scan, which reports exactly one item at once.
        assertEquals("应用已使用内存", ScanManager.getInstance().getItems().single().getTitle())
    }

    @Test
    fun cancelClosesTheDialogWithoutARequest() {
        // The movie shortcut is storage-gated too.
        assertNull(clickOpens(R.id.bg_item_movie))
        authDialog()!!.requireView().findViewById<View>(R.id.btn_auth_cancel).performClick()
        assertNull(authDialog())
        // Cancel sends no permission request.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun storageShortcutsOpenWhenPermissionIsHeld() {
        // With access granted beforehand, the same shortcuts open their screens and no dialog
        // appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        assertEquals(PhoneJunkActivity::class.java.name, clickOpens(R.id.iv_home_icon))
        assertEquals(VideoCleanActivity::class.java.name, clickOpens(R.id.bg_item_movie))
        assertEquals(WxCleanActivity::class.java.name, clickOpens(R.id.bg_item_wechat))
        assertNull(authDialog())
    }

    @Test
    fun permissionCheckOnEmptyListAndDetachedFragment() {
        // Home is the only fragment right after setup.
        val home = activity.supportFragmentManager.fragments.single() as HomeFragment
        // An empty list counts as held.
        assertTrue(home.hasPermissions(arrayOf()))
        assertFalse(home.hasPermissions(storage))
        // A fragment that was never attached reports false, even for a normal permission.
        assertFalse(HomeFragment().hasPermissions(arrayOf(Manifest.permission.INTERNET)))
    }
}
