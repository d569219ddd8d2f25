/*
 * Menu screen that opens the other light screens and runs an SOS blink pattern on the torch. init
 * routes clicks from every listed view to one onClick. onClick matches the clicked view and then
 * starts an activity, finishes, or calls toggleSos. toggleSos flips sosActive, restyles the SOS
 * button, and starts or cancels sosJob, a main-dispatcher loop that also checks running. onPause
 * forces the stopping branch, and onDestroy cancels the job and turns the torch off.
 */
package com.valnevex.guard.ui.maginifier

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.master.house.keeper.R
import com.master.house.keeper.R.id
import core.common.ui.base.BaseActivity
import app.clean.system.TorchController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MultiFuncActivity : BaseActivity(), View.OnClickListener {
    private var sosJob: Job? = null
    /**
     * Loop condition for sosJob. Clearing it ends the loop at the top of its next cycle, even
     * apart from cancel.
     */
    var running = true
    /**
     * Chooses the branch in toggleSos. When true, SOS styling and the loop are on, and the next
     * call turns them off.
     */
    private var sosActive = false

    override fun onBackPressed() {
        super.onBackPressed()

        finish()
    }

    fun init() {
        findViewById<TextView>(id.txt_cold_light).setOnClickListener(this)
        findViewById<TextView>(id.txt_eye_light).setOnClickListener(this)
        findViewById<TextView>(id.txt_screen_light).setOnClickListener(this)
        findViewById<TextView>(id.txt_alarm_light).setOnClickListener(this)
        findViewById<TextView>(id.txt_warn_light).setOnClickListener(this)
        // 点击返回 finish
        findViewById<ImageView>(id.img_back).setOnClickListener(this)
        findViewById<TextView>(id.txt_title).setOnClickListener(this)
        // 点击 SOS
        findViewById<TextView>(id.txt_sos).setOnClickListener(this)
    }

    /**
     * Both branches set the drawable bounds to its minimum size before calling
     * setCompoundDrawables. That call requires bounds that are already set, or the icon is not
     * sized.
     */
    fun toggleSos() {
        if (sosActive) {
            // 当前是 SOS 状态，停止 SOS
            running = false
            sosJob?.cancel()
            val img =
                resources.getDrawable(R.mipmap.icon_sos)
            img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
            findViewById<TextView>(id.txt_sos).setCompoundDrawables(null, img, null, null)
            findViewById<TextView>(id.txt_sos).background =
                resources.getDrawable(R.drawable.bg_white_r16)
            findViewById<TextView>(id.txt_sos).setTextColor(
                resources.getColor(R.color.color_3a3a3a)
            )
            // 停止灯光
            TorchController.turnOffTorch()
            sosActive = false
        } else {
            // 当前不是 SOS 状态，开启 SOS
            running = true
            val img =
                resources.getDrawable(R.mipmap.icon_sos_whitr)
            img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
            findViewById<TextView>(id.txt_sos).setCompoundDrawables(null, img, null, null)
            findViewById<TextView>(id.txt_sos).background =
                resources.getDrawable(R.drawable.bg_474748_r16)
            findViewById<TextView>(id.txt_sos).setTextColor(
                resources.getColor(R.color.white)
            )
            sosActive = true
            sosJob =
                GlobalScope.launch(Dispatchers.Main) {
                    // One cycle makes eight toggle calls with seven 150 ms gaps and a closing 600
                    // ms gap, so 7 × 150 + 600 = 1650 ms per cycle.
                    while (running) {
                        TorchController.toggleTorch()
                        delay(150L)
                        TorchController.toggleTorch()
                        delay(150L)
                        TorchController.toggleTorch()
                        delay(150L)
                        TorchController.toggleTorch()
                        delay(150L)
                        TorchController.toggleTorch()
                        delay(150L)
                        TorchController.toggleTorch()
                        delay(150L)
                        TorchController.toggleTorch()
                        delay(150L)
                        TorchController.toggleTorch()
                        delay(600L)
                    }
                }
            sosJob?.start()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(v: View?) {
        // v is compared against each looked-up view in order, so the first match runs. A click
        // from any view not listed here does nothing.
        when (v) {
            findViewById<TextView>(id.txt_cold_light) -> {
                startActivity(Intent(this, ColorLightActivity::class.java))
            }

            findViewById<TextView>(id.txt_eye_light) -> {
                startActivity(Intent(this, FlashLightActivity::class.java))
            }

            findViewById<TextView>(id.txt_screen_light) -> {
                startActivity(Intent(this, ScreenLightActivity::class.java))
            }

            findViewById<TextView>(id.txt_alarm_light) -> {
                startActivity(Intent(this, AlarmLightActivity::class.java))
            }

            findViewById<TextView>(id.txt_warn_light) -> {
                startActivity(Intent(this, WarnLightActivity::class.java))
            }

            findViewById<ImageView>(id.img_back), findViewById<TextView>(id.txt_title) -> {
                finish()
            }

            findViewById<TextView>(id.txt_sos) -> {
                toggleSos()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_func)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loop is cancelled before the torch is turned off, so no pending toggle runs
        // afterwards.
        sosJob?.cancel()
        TorchController.turnOffTorch()
    }

    override fun onPause() {
        super.onPause()
        sosJob?.cancel()
        // Setting the flag forces toggleSos into its stopping branch, even when SOS was off. That
        // branch clears running, restores the idle button look and turns the torch off.
        sosActive = true
        toggleSos()
    }
}
