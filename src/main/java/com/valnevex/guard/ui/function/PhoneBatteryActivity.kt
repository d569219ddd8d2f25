/*
 * Each tap of the optimize button overwrites the stored stamp with the current time and shows a
 * toast; the back button only closes the screen.
 */
package com.valnevex.guard.ui.function

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.clean.data.SpUtils
import com.master.house.keeper.R
import core.common.ui.base.BaseActivity
import support.toast.util.ToastUtil

/**
 * Battery optimization: records its time under "battery", which the battery status screen reads.
 */
class PhoneBatteryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_battery)
        findViewById<TextView>(R.id.txt_title).setText(R.string.phone_battery)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<View>(R.id.btn_optimize).setOnClickListener {
            // Per BatteryFragmentsTest, the status tab gives the higher health range for fifteen
            // minutes after this stamp.
            SpUtils.putLong("battery", System.currentTimeMillis())
            ToastUtil.makeText(this, "优化完成").show()
        }
    }
}
