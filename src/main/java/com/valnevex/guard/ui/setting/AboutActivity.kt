/*
 * Shows the about screen with a back button, the app version and two entries that open the privacy
 * policy and user terms in SimpleWebActivity. onCreate inflates the layout and tints the status
 * bar white, then initViews wires the clicks, and onClick routes each tap by view id.
 */
package com.valnevex.guard.ui.setting

import core.common.ui.base.BaseActivity
import core.common.util.config.UrlConfig
import core.common.util.display.StatusBarUtil

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.master.house.keeper.R
import com.valnevex.guard.app.App

/**
 * 关于我们页面
 */
class AboutActivity : BaseActivity(), View.OnClickListener {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_about)

    StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"), true)

    initViews()
  }

  private fun initViews() {
    findViewById<View>(R.id.btn_back).setOnClickListener(this)
    findViewById<View>(R.id.tv_privacy).setOnClickListener(this)
    findViewById<View>(R.id.tv_user_term).setOnClickListener(this)

    // The label is "v" followed by App's version name, so a version name of 1.2.0 shows as v1.2.0.
    findViewById<TextView>(R.id.tv_version_name).text = "v" + App.getInstance().getVersionName()
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.btn_back -> {
        onBackPressed()
      }

      R.id.tv_privacy -> {
        // Both link entries build the same kind of Intent and differ only in the UrlConfig URL and
        // title string passed under the "url" and "title" extras.
        val intent = Intent(this, SimpleWebActivity::class.java)
        intent.putExtra("url", UrlConfig.privacyPolicyUrl())
        intent.putExtra("title", getString(R.string.privacy_policy))
        startActivity(intent)
      }

      R.id.tv_user_term -> {
        val intent = Intent(this, SimpleWebActivity::class.java)
        intent.putExtra("url", UrlConfig.userTermUrl())
        intent.putExtra("title", getString(R.string.user_term))
        startActivity(intent)
      }
    }
  }
}
