/*
 * Web page screen driven entirely by the extras of its launching Intent, with a back button that
 * finishes it.
 */
package com.valnevex.guard.ui.setting

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.master.house.keeper.R
import core.common.ui.base.BaseActivity

/**
 * Shows the page under the extra "url", titled with the extra "title".
 */
class SimpleWebActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_simple_web)
    findViewById<TextView>(R.id.txt_title).text = intent.getStringExtra("title")
    findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    // Without a "url" extra the method returns and the web view stays empty, while the title has
    // already been set.
    findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url") ?: return)
  }
}
