/*
 * Blinks the torch at a rate chosen on a vertical seek bar. The blink runs as an endless loop on
 * the main dispatcher, and job holds it. Every change on the seek bar cancels that loop and starts
 * a new one. Leaving by back or by destruction cancels the loop, then calls TorchController to set
 * the torch on and toggle it.
 */
package com.valnevex.guard.ui.maginifier

import android.os.Bundle
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.master.house.keeper.R
import com.master.house.keeper.R.id
import com.valnevex.guard.view.VerticalSeekBar
import core.common.ui.base.BaseActivity
import core.common.util.display.StatusBarUtil
import app.clean.system.TorchController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FlashLightActivity : BaseActivity() {
    /**
     * Points only at the newest loop, because each blinkTorch call replaces it. Cancel it before
     * calling blinkTorch, or the older loop keeps running untracked.
     */
    var job: Job? = null

    /**
     * duration is the half period in milliseconds: toggle, wait, toggle, wait. For example, 300
     * gives one full cycle every 600 ms. The loop ends only when job is cancelled at one of its
     * delays.
     */
    fun blinkTorch(duration: Int) {
        job =
            GlobalScope.launch(Dispatchers.Main) {
                while (true) {
                    TorchController.toggleTorch()
                    delay(duration.toLong())
                    TorchController.toggleTorch()
                    delay(duration.toLong())
                }
            }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        job?.cancel()
        // The loop is cancelled first, so no toggle from it can follow this reset.
        TorchController.setTorchOn(true)
        TorchController.toggleTorch()
    }

    override fun onDestroy() {
        super.onDestroy()
        finish()
        job?.cancel()
        TorchController.setTorchOn(true)
        TorchController.toggleTorch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_light)
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.color_151515), false)
        val vsb = findViewById<VerticalSeekBar>(id.vsb_seek_bar)
        blinkTorch(vsb.progress)
        vsb
            .setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        job?.cancel()
                        // Progress under 200 is raised to 200 ms, so 50 blinks in 200 ms steps
                        // while 500 uses 500 ms. The bar is looked up again by id here.
                        if (findViewById<VerticalSeekBar>(id.vsb_seek_bar).progress < 200) {
                            blinkTorch(200)
                        } else {
                            blinkTorch(findViewById<VerticalSeekBar>(id.vsb_seek_bar).progress)
                        }
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                }
            )
        findViewById<ConstraintLayout>(id.cls_back)
            .setOnClickListener {
                finish()
            }
    }
}
