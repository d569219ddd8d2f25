/*
 * Shows live battery figures on the battery home screen. A receiver registered on the App instance
 * from onViewCreated to onDestroyView turns battery-change broadcasts into updateBatteryInfo calls
 * and power connect or disconnect broadcasts into updateChargeView calls. registerBatteryReceiver
 * also reads the intent returned at registration, so the screen is filled at once.
 * updateChargeView sets the shared isCharging flag that updateBatteryInfo reads, and
 * updateBatteryInfo stores the level that animateBattery uses to pose the Lottie battery.
 */
package app.battery.ui

import app.base.ui.BaseFragment
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.master.house.keeper.R
import com.valnevex.guard.app.App
import com.valnevex.guard.ui.setting.SettingActivity

class BatteryHomeFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.fragment_battery_save

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBatteryReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated; the receiver is held by the App instance,
        // so without this call it would keep receiving broadcasts after the view is destroyed.
        App.getInstance().unregisterReceiver(batteryReceiver)
    }

    val logTag = "BatteryHome"


    /**
     * Registered against the App instance in registerBatteryReceiver when the view is created, and
     * unregistered when the view is destroyed.
     */
    private var batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Battery changes refresh the figures, and power connect and disconnect switch the
        // charging view; the low and okay actions are received but do nothing.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_BATTERY_CHANGED -> {
                    val level = intent.getIntExtra(
                        BatteryManager.EXTRA_LEVEL,
                        0
                    ) //电池电量
                    val tem = intent.getIntExtra(
                        BatteryManager.EXTRA_TEMPERATURE,
                        0
                    ) / 10 // 电池温度 276 温度取得的数据需要除以10
                    val vol = intent.getIntExtra(
                        BatteryManager.EXTRA_VOLTAGE,
                        0
                    ) //电压，单位 mV
                    val plugged =
                        intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) // AC充电  1 USB充电 2
                    updateBatteryInfo(level, tem, vol, plugged)
                }
                Intent.ACTION_POWER_CONNECTED//连接充电器 即处于充电状态
                -> {
                    updateChargeView(true)
                }
                Intent.ACTION_POWER_DISCONNECTED//断开充电器 即处于放电状态
                -> {
                    updateChargeView(false)
                }
                Intent.ACTION_BATTERY_LOW//电量低
                -> {
                }
                Intent.ACTION_BATTERY_OKAY//电量正常
                -> {
                }

            }
        }

    }

    var isCharging = false

    fun registerBatteryReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)//电池电量变化
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)//电量低
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)//电量充足
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)//连接电源
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)//断开电源
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns its latest intent, which
        // the lines below read; the result can be null when no such broadcast is held.
        val intent = App.getInstance().registerReceiver(batteryReceiver, intentFilter)
        // Any non-zero plug type counts as charging; if intent is null, the safe call yields null,
        // and null != 0 is true, so isCharging starts as true.
        isCharging = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0

        // 4.获取当前电量
        var level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0

        // 4.获得当前电池电压，mV：毫伏
        val vol = intent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) ?: 12

        // 5.获得电池温度
        val tem = (intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10

        // 6.获得当前充电方式
        val plugged = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0

        updateChargeView(isCharging)
        updateBatteryInfo(level, tem, vol, plugged)
        getRootView().findViewById<View>(R.id.btn_setting).setOnClickListener(this)
    }

    /**
     * Reads the design capacity through reflection on the PowerProfile class; any failure,
     * including a missing class or method or a non-Double result, is caught and leaves 0.0, which
     * the screen shows as 0.0mAh.
     */
    fun getBatteryCapacity(mContext: Context): Double {
        var mPowerProfile: Any
        var batteryCapacity = 0.0
        var mClass: String = "com.android.internal.os.PowerProfile"
        try {
            mPowerProfile = (Class.forName(mClass).getConstructor(Context::class.java)
                .newInstance(mContext))
            batteryCapacity = (Class.forName(mClass).getMethod("getBatteryCapacity")
                .invoke(mPowerProfile)) as Double
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return batteryCapacity
    }

    /**
     * -1 until the first updateBatteryInfo call.
     */
    private var powerCount = -1
    /**
     * Holds the last shown level, temperature, voltage and plug type; list equality compares
     * contents, so updateBatteryInfo can skip identical updates.
     */
    private var shownInfo = listOf<Int>()
    /**
     * Sets the shared isCharging flag first, because updateBatteryInfo reads it to choose the
     * state text and icon; while charging the animation resumes, otherwise it is paused at the
     * frame for the stored level.
     */
    private fun updateChargeView(isCharging: Boolean) {
        this.isCharging = isCharging
        if (isCharging)
            getRootView().findViewById<LottieAnimationView>(R.id.anim_battery_home)
                .run {
                    resumeAnimation()
                }
        else
            animateBattery(powerCount)
        if (!this.isCharging) {
            getRootView().findViewById<TextView>(R.id.tv_battery_state).text = "放电中..."
            getRootView().findViewById<ImageView>(R.id.iv_bottom_icon)
                .setImageResource(R.mipmap.icon_home_lightning)
            animateBattery(powerCount)
        } else {
            getRootView().findViewById<TextView>(R.id.tv_battery_state).text = "充电中..."
            getRootView().findViewById<ImageView>(R.id.iv_bottom_icon)
                .setImageResource(R.mipmap.icon_home_charing)
        }
    }

    /**
     * plugged：0->其它方式   1->交流   2->USB   4->无线
     */
    private fun updateBatteryInfo(newPowerCount: Int, newTem: Int, voltage: Int, plugged: Int) {
        // Nothing is refreshed unless the level, temperature, voltage or power source changes.
        val info = listOf(newPowerCount, newTem, voltage, plugged)
        // The empty starting list never equals a four-item list, so the first call always
        // refreshes.
        if (info == shownInfo)
            return
        shownInfo = info
        powerCount = newPowerCount
        val tv_count = getRootView().findViewById<TextView>(R.id.tv_power_count)
        val tv_state = getRootView().findViewById<TextView>(R.id.tv_battery_state)
        tv_count.text = newPowerCount.toString()
        if (!isCharging) {
            tv_state.text = "放电中..."
            getRootView().findViewById<ImageView>(R.id.iv_bottom_icon)
                .setImageResource(R.mipmap.icon_home_lightning)
            animateBattery(powerCount)
        } else {
            tv_state.text = "充电中..."
            getRootView().findViewById<ImageView>(R.id.iv_bottom_icon)
                .setImageResource(R.mipmap.icon_home_charing)

        }

        getRootView().findViewById<TextView>(R.id.tv_battery_capacity_home).text =
            "${getBatteryCapacity(App.getContext())}" + "mAh"
        // Any plug value other than AC, USB or wireless, including 0 when unplugged, shows the
        // last label.
        getRootView().findViewById<TextView>(R.id.tv_power_input_home).text = when (plugged) {
            BatteryManager.BATTERY_PLUGGED_AC -> "交流"
            BatteryManager.BATTERY_PLUGGED_USB -> "USB"
            BatteryManager.BATTERY_PLUGGED_WIRELESS -> "无线"
            else -> "无"
        }
        // Keeps one truncated decimal: 3857 mV gives 3857 / 100 = 38 by integer division, then 38
        // / 10.0 = 3.8 V.
        getRootView().findViewById<TextView>(R.id.tv_power_voltage_home).text =
            (voltage / 100 / 10.0).toString() + "V"
        getRootView().findViewById<TextView>(R.id.tv_power_tem_home).text = newTem.toString() + "°"

    }

    fun animateBattery(newPowerCount: Int) {
        getRootView().findViewById<LottieAnimationView>(R.id.anim_battery_home)
            .run {
                pauseAnimation()
                // Maps level 0 to 100 onto progress 0 to 0.82, so level 50 gives 0.41 and level
                // 100 gives 0.82; pausing first makes the animation hold that frame.
                progress = newPowerCount.toFloat() / 100 * 0.82f
            }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_setting -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }
        }
    }
}
