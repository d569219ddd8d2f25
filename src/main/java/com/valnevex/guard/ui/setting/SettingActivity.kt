/*
 * Shows the settings menu with back, about, feedback and check-update entries. onCreate wires the
 * clicks in initViews, then tints the status bar white, and onClick opens AboutActivity or
 * FeedBackActivity by view id.
 */
package com.valnevex.guard.ui.setting

import core.common.ui.base.BaseActivity
import core.common.util.display.StatusBarUtil

import support.toast.util.ToastUtil

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.master.house.keeper.R
import com.valnevex.guard.app.App

class SettingActivity : BaseActivity(), View.OnClickListener {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_setting)

    initViews()

    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"), true)
  }

  private fun initViews() {
    findViewById<View>(R.id.item_about_us).setOnClickListener(this)
    findViewById<View>(R.id.item_feed_back).setOnClickListener(this)
    findViewById<View>(R.id.item_check_update).setOnClickListener(this)
    findViewById<View>(R.id.btn_back).setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.btn_back -> {
        onBackPressed()
      }

      R.id.item_about_us -> {
        startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
      }

      R.id.item_feed_back -> {
        startActivity(Intent(this@SettingActivity, FeedBackActivity::class.java))
      }

      R.id.item_check_update -> {
        // No version lookup runs here, so every tap shows the same latest-version toast through
        // the application context.
        ToastUtil.makeText(App.getContext(), getString(R.string.latest_version_hint)).show()
      }
    }
  }
}
