/*
 * Checks navigation from the main screen through settings to the about, feedback and web pages.
 * Each step clicks a view, asserts which activity the captured intent targets, and rebuilds that
 * activity from the intent. Every test builds its own main activity, so no screen state is shared
 * between tests.
 */
package com.valnevex.guard.ui.setting

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.master.house.keeper.R
import com.valnevex.guard.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {

  /**
   * Fails at once if the click starts a different screen; otherwise builds the target from the
   * captured intent so its extras arrive.
   */
  private fun <T : Activity> opened(from: Activity, id: Int, screen: Class<T>): T {
    from.findViewById<View>(id).performClick()
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(screen.name, intent.component?.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
  }

  private fun openSettings(): SettingActivity {
    val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    return opened(home, R.id.iv_setting, SettingActivity::class.java)
  }

  @Test
  fun settingsOpenAboutAndFeedbackAndCheckForUpdates() {
    val settings = openSettings()
    opened(settings, R.id.item_about_us, AboutActivity::class.java)
    opened(settings, R.id.item_feed_back, FeedBackActivity::class.java)
    // The update check starts no screen here; it only shows the latest-version toast.
    settings.findViewById<View>(R.id.item_check_update).performClick()
    assertEquals(settings.getString(R.string.latest_version_hint), ShadowToast.getTextOfLatestToast())
    settings.findViewById<View>(R.id.btn_back).performClick()
    assertTrue(settings.isFinishing)
  }

  @Test
  fun aboutShowsTheVersionAndOpensBothPages() {
    val about = opened(openSettings(), R.id.item_about_us, AboutActivity::class.java)
    assertEquals("v1.0.0", about.findViewById<TextView>(R.id.tv_version_name).text)
    for ((id, title, page) in listOf(
      Triple(R.id.tv_privacy, "隐私政策", "file:///android_asset/privacy_policy.html"),
      Triple(R.id.tv_user_term, "用户协议", "file:///android_asset/user_term.html")
    )) {
      val web = opened(about, id, SimpleWebActivity::class.java)
      // The page address travels in the "url" extra, and the web view must load exactly that
      // address.
      assertEquals(page, web.intent.getStringExtra("url"))
      assertEquals(title, web.findViewById<TextView>(R.id.txt_title).text)
      assertEquals(page, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
      web.findViewById<View>(R.id.btn_back).performClick()
      assertTrue(web.isFinishing)
      // The asset name is the URL's last path segment; its title tag must match the screen title,
      // tying each title to its page.
      assertTrue(about.assets.open(page.substringAfterLast('/')).reader().readText().contains("<title>$title</title>"))
    }
    about.findViewById<View>(R.id.btn_back).performClick()
    assertTrue(about.isFinishing)
  }
}
