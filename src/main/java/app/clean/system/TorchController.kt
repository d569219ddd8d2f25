/*
 * Switches the camera torch through CameraManager and tracks its state in a flag that only this
 * object keeps; the hardware state is never queried.
 */
package app.clean.system

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Build
import com.valnevex.guard.app.App

object TorchController {
    /**
     * Below Android M the hardware calls are skipped, but this flag still changes.
     */
    private var torchOn = false

    /**
     * 切换闪光灯状态
     */
    fun toggleTorch() {
        if (torchOn) {
            turnOffTorch()
        } else {
            turnOnTorch()
        }
    }

    /**
     * 关闭闪光灯
     */
    fun turnOffTorch() {
        if (!torchOn) {
            return
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val cameraManager = App.getContext()
                    .getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // A failure is only logged; the flag is still cleared below.
                cameraManager.setTorchMode("0", false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        torchOn = false
    }

    /**
     * 开启闪光灯
     */
    fun turnOnTorch() {
        if (torchOn) {
            return
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val cameraManager = App.getContext()
                    .getSystemService(Context.CAMERA_SERVICE) as CameraManager
                cameraManager.setTorchMode("0", true)
            } catch (e: Exception) {
                e.printStackTrace()
                // Returning here leaves the flag off when the torch could not be turned on.
                return
            }
        }
        
        torchOn = true
    }

    /**
     * 设置闪光灯状态
     * @param isOn 闪光灯是否开启
     */
    fun setTorchOn(isOn: Boolean) {
        // Changes only the flag, with no hardware call, so later toggles start from the given
        // state.
        torchOn = isOn
    }
}
