/*
 * Serves as the home screen: taps on its icons and tiles open feature activities, but three of
 * them (the home icon, movie and wechat tiles) first require storage access. Without storage
 * access those taps show an AuthDialogFragment instead. Confirming the dialog calls
 * requestPermissionsIfNeeded, and a grant for storageRequestCode starts a scan through
 * ScanManager. The authDialog field is shared by onClick, onAuthConfirmed and dismissDialog. Each
 * onResume refreshes the memory and storage labels and bars from MemoryStats.
 */
package app.battery.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.base.ui.BaseFragment
import app.core.feature.clean.process.ScanManager
import app.core.feature.home.dialog.AuthDialogFragment
import app.core.feature.home.dialog.DialogCallback
import app.clean.system.MemoryStats
import com.master.house.keeper.R
import com.valnevex.guard.app.App
import com.valnevex.guard.ui.function.PhoneBatteryActivity
import com.valnevex.guard.ui.function.PhoneIcerActivity
import com.valnevex.guard.ui.function.PhoneSpeedActivity
import com.valnevex.guard.ui.function.antivirus.ScanVirusActivity
import com.valnevex.guard.ui.function.clean.PhoneJunkActivity
import com.valnevex.guard.ui.function.svideo.ui.VideoCleanActivity
import com.valnevex.guard.ui.function.wx.ui.WxCleanActivity
import com.valnevex.guard.ui.setting.SettingActivity
import org.greenrobot.eventbus.EventBus

class HomeFragment : BaseFragment(), View.OnClickListener, DialogCallback {

    var authDialog: AuthDialogFragment? = null
    /**
     * Set to the caller's type only when a storage request is actually attempted; onAuthConfirmed
     * passes 1.
     */
    var permissionType = 0
    // Time of the last permission request
    var requestTime = 0L
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to pick the storage
     * branch.
     */
    var storageRequestCode = 10004

    var storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )


    /**
     * Returns true at once when every permission is already held, with no prompt. Otherwise it
     * returns false even if a request was launched, so the caller learns the outcome later through
     * onRequestPermissionsResult.
     */
    fun requestPermissionsIfNeeded(
        permissions: Array<String>,
        type: Int,
        requestCode: Int
    ): Boolean {
        if (hasPermissions(permissions)) {
            return true
        }
        // contentEquals compares element by element in order, so the same two permissions listed
        // in reverse would not set permissionType.
        if (permissions.contentEquals(storagePermissions)) {
            permissionType = type
        }
        // Runtime requests exist only from Android M; on older versions nothing is requested and
        // the method just returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestTime = System.currentTimeMillis()
            requestPermissions(permissions, requestCode)
        }
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_needle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }
    /**
     * Every view routes to the single onClick below, which tells them apart by id, so a new tile
     * needs both a line here and a branch there.
     */
    fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.iv_home_icon).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        requireView().findViewById<View>(R.id.bg_item_boost).setOnClickListener(this)
        requireView().findViewById<View>(R.id.bg_item_battery).setOnClickListener(this)
        requireView().findViewById<View>(R.id.bg_item_cool).setOnClickListener(this)
        requireView().findViewById<View>(R.id.bg_item_virus).setOnClickListener(this)
        requireView().findViewById<View>(R.id.bg_item_movie).setOnClickListener(this)
        requireView().findViewById<View>(R.id.bg_item_wechat).setOnClickListener(this)

    }
    /**
     * Returns false as soon as one permission is missing, and also when the fragment has no
     * context (detached). An empty array yields true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context ?: return false,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)

    }

    override fun onClick(v: View?) {
        // A null view ends the handler without doing anything.
        when (v?.id ?: return) {
            R.id.iv_setting->{
                val intent = Intent(getContext(), SettingActivity::class.java)
                startActivity(intent)
            }
            R.id.bg_item_boost -> startActivity(Intent(getContext(), PhoneSpeedActivity::class.java))
            // The three storage-gated branches share one pattern: open the activity if access is
            // held, otherwise show the auth dialog and keep it in authDialog.
            R.id.iv_home_icon -> {
                if (hasPermissions(storagePermissions)) {
                    startActivity(Intent(getContext(), PhoneJunkActivity::class.java))
                } else {
                    // Passing this as the DialogCallback is what routes the dialog's confirm and
                    // dismiss back to onAuthConfirmed and dismissDialog.
                    authDialog = AuthDialogFragment(getString(R.string.auth_fun_normal), this)
                    authDialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
                    authDialog!!.show(requireActivity().supportFragmentManager,"")
                }
            }
            R.id.bg_item_battery -> startActivity(Intent(getContext(), PhoneBatteryActivity::class.java))
            R.id.bg_item_cool -> startActivity(Intent(getContext(), PhoneIcerActivity::class.java))
            R.id.bg_item_virus -> startActivity(Intent(getContext(), ScanVirusActivity::class.java))
            R.id.bg_item_movie -> {
                if (hasPermissions(storagePermissions)) {
                    startActivity(Intent(getContext(), VideoCleanActivity::class.java))
                } else {
                    authDialog = AuthDialogFragment(getString(R.string.auth_fun_normal), this)
                    authDialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
                    authDialog!!.show(requireActivity().supportFragmentManager, "")
                }
            }
            R.id.bg_item_wechat -> {
                if (hasPermissions(storagePermissions)) {
                    startActivity(Intent(getContext(), WxCleanActivity::class.java))
                } else {
                    authDialog = AuthDialogFragment(getString(R.string.auth_fun_normal), this)
                    authDialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
                    authDialog!!.show(requireActivity().supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Measures the time since requestPermissionsIfNeeded stamped requestTime. Only the storage
     * request code is acted on.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val requestDuration = System.currentTimeMillis() - requestTime

        val durationText = "duration--${requestDuration}"
        when(requestCode){
            storageRequestCode ->{

                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE given the
                // array order. An empty array, as Android returns when the request is interrupted,
                // starts nothing.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScanManager.getInstance().startScan()
                }
            }

        }
    }
    /**
     * Asks for storage with type 1, then closes the dialog. authDialog!! assumes the dialog was
     * created in onClick before this callback fires.
     */
    override fun onAuthConfirmed() {
        requestPermissionsIfNeeded(storagePermissions, 1, storageRequestCode)
        authDialog!!.dismiss()
    }
    /**
     * Runs on every return to the fragment, so the figures reflect usage after a feature activity
     * finishes.
     */
    override fun onResume() {
        super.onResume()
        getRootView().findViewById<TextView>(R.id.tv_memory_used).text =
            MemoryStats.getUsedMemoryText(App.getInstance())
        getRootView().findViewById<TextView>(R.id.tv_storage_used).text =
            MemoryStats.getStorageUsedText()
        getRootView().findViewById<ProgressBar>(R.id.bar_memory).progress =
            MemoryStats.getMemoryUsagePercent(App.getInstance())
        getRootView().findViewById<ProgressBar>(R.id.bar_storage).progress =
            MemoryStats.getStorageUsagePercent()
    }

    /**
     * Uses a safe call, so it does nothing when no dialog was ever created.
     */
    override fun dismissDialog() {
        authDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
