/*
 * Works through the ScanManager singleton: opening the screen scans only if no scan has been
 * started yet, and the clean button redraws the list when the cleaner calls back.
 */
package com.valnevex.guard.ui.function

import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import app.core.feature.clean.process.ScanManager
import com.master.house.keeper.R
import core.common.ui.base.BaseActivity

/**
 * Shows what the process scan found, scanning first if nothing was scanned yet, and cleans the
 * checked items.
 */
open class PhoneSpeedActivity : BaseActivity() {
    /**
     * PhoneJunkActivity overrides this to reuse the screen under another title.
     */
    open val titleRes = R.string.phone_speed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_speed)
        findViewById<TextView>(R.id.txt_title).setText(titleRes)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_clean).setOnClickListener { ScanManager.getInstance().clean { showItems() } }
        if (!ScanManager.getInstance().isScanned()) {
            ScanManager.getInstance().startScan()
        }
        // Draws whatever the manager holds right now; in the Robolectric tests the scan has
        // already reported by this point.
        showItems()
    }

    private fun showItems() {
        val items = ScanManager.getInstance().getItems()
        val list = findViewById<LinearLayout>(R.id.layout_scan_items)
        // The list is rebuilt from scratch each time, so a redraw after a clean drops the rows of
        // removed items.
        list.removeAllViews()
        for (item in items) {
            val row = CheckBox(this)
            row.text = "${item.getTitle()}  ${Formatter.formatShortFileSize(this, item.getSize())}"
            row.setCompoundDrawablesWithIntrinsicBounds(null, null, item.getIcon(), null)
            row.isChecked = item.isChecked()
            // Unchecking writes straight to the shared ScanItem, so the next clean leaves that
            // item in place.
            row.setOnCheckedChangeListener { _, checked -> item.setChecked(checked) }
            list.addView(row)
        }
        findViewById<View>(R.id.tv_scan_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
}
