/*
 * Shows battery level, voltage and temperature, a health score, and how many days the app has
 * protected the battery. A receiver registered on the App instance between onViewCreated and
 * onDestroyView feeds battery-change values into showBatteryInfo, while power connect and
 * disconnect only record the isCharging flag. The health score is a random number drawn in
 * onViewCreated and again in every onResume; showBatteryInfo redraws the health view on each
 * broadcast without drawing a new score. The score is drawn before registration, so the first
 * showBatteryInfo already has a value to show.
 */
package app.battery.ui

import app.base.ui.BaseFragment
import app.clean.data.AppConfig
import app.clean.data.SpUtils
import app.clean.system.DateUtils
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
import com.valnevex.guard.ui.function.PhoneBatteryActivity
import com.valnevex.guard.ui.setting.SettingActivity
import kotlin.random.Random

class BatteryStatusFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.fragment_battery_status

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        randomizeHealthScore()
        registerBatteryReceiver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        App.getInstance().unregisterReceiver(batteryReceiver)
    }

    override fun onResume() {
        super.onResume()
        randomizeHealthScore()
        updateHealthView()
    }

    private val logTag = "BatteryHome"

    private var batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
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
                    // The argument order here is level, voltage, temperature, unlike the home
                    // fragment's updateBatteryInfo; the plug type is not read in this fragment.
                    showBatteryInfo(level, vol, tem)
                }
                Intent.ACTION_POWER_CONNECTED//连接充电器 即处于充电状态
                -> {
                    onChargeStateChanged(true)
                }
                Intent.ACTION_POWER_DISCONNECTED//断开充电器 即处于放电状态
                -> {
                    onChargeStateChanged(false)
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
        val intent = App.getInstance().registerReceiver(batteryReceiver, intentFilter)
        // A null sticky intent makes the safe call yield null, and null != 0 is true, so
        // isCharging starts as true.
        isCharging = intent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0

        // Fills the labels from the intent returned by registerReceiver; with no intent the level
        // is 0, voltage 12 shows as 0.0V and the temperature is 0.
        showBatteryInfo(
            intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0,
            intent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) ?: 12,
            (intent?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10
        )

        getRootView().findViewById<TextView>(R.id.tv_optimization).setOnClickListener(this)
        getRootView().findViewById<ImageView>(R.id.btn_setting).setOnClickListener(this)
        // The day count is getDiffDays between getStartTime of the install time and getStartTime
        // of now, plus one, so a difference of 0 shows as 1 day.
        getRootView().findViewById<TextView>(R.id.tv_battery_protect_title)
            .setText("已保护您的电池${DateUtils.run { getDiffDays(getStartTime(AppConfig.getInstallTime()), getStartTime(System.currentTimeMillis())) + 1 }}天")
    }

    private fun onChargeStateChanged(isCharging: Boolean) {
        this.isCharging = isCharging
    }

    private var healthScore = 0
    /**
     * The upper bound of Random.nextInt is exclusive, so a stored battery time at most 900,000 ms
     * (15 minutes) old gives 80 to 98, and anything older gives 40 to 78.
     */
    fun randomizeHealthScore() {
        val time = SpUtils.getLong("battery")
        if (System.currentTimeMillis() - time <= 15 * 60 * 1000) {
            healthScore = Random.nextInt(80, 99);
        } else
            healthScore = Random.nextInt(40, 79);
    }

    /**
     * The bands are: 90 and up shows 优, 80 to 89 shows 良好, 61 to 79 shows 一般, and 60 and below
     * shows 差. With the random ranges above, a recent battery time lands in the first two bands
     * and an older one in the last two.
     */
    fun updateHealthView() {
        getRootView().findViewById<TextView>(R.id.tv_battery_health).text = healthScore.toString()
        when {
            healthScore >= 80 -> {
                if (healthScore >= 90)
                    getRootView().findViewById<TextView>(R.id.tv_battery_health_status).text = "优"
                else
                    getRootView().findViewById<TextView>(R.id.tv_battery_health_status).text = "良好"
                // The animation is paused before its image folder and JSON are swapped, then
                // restarted; scores of 80 and above use the high asset set, and all others use the
                // low one.
                getRootView().findViewById<LottieAnimationView>(R.id.lav_battery_health).run {
                    pauseAnimation()
                    setImageAssetsFolder("home_battery_high/images")
                    setAnimation("home_battery_high/data.json")
                    playAnimation()
                }
            }
            healthScore > 60 -> {
                getRootView().findViewById<TextView>(R.id.tv_battery_health_status).text = "一般"
                getRootView().findViewById<LottieAnimationView>(R.id.lav_battery_health).run {
                    pauseAnimation()
                    setImageAssetsFolder("home_battery_low/images")
                    setAnimation("home_battery_low/data.json")
                    playAnimation()
                }
            }
            else -> {
                getRootView().findViewById<TextView>(R.id.tv_battery_health_status).text = "差"
                getRootView().findViewById<LottieAnimationView>(R.id.lav_battery_health).run {
                    pauseAnimation()
                    setImageAssetsFolder("home_battery_low/images")
                    setAnimation("home_battery_low/data.json")
                    playAnimation()
                }
            }
        }
    }

    /**
     * Voltage keeps one truncated decimal, for example 4123 mV gives 41 and then 4.1V; the method
     * ends by redrawing the health view with the current score.
     */
    private fun showBatteryInfo(newPowerCount: Int, voltage: Int, newTem: Int) {
        getRootView().findViewById<TextView>(R.id.tv_battery).text =
            newPowerCount.toString() + "%"//电量
        getRootView().findViewById<TextView>(R.id.tv_battery_voltage).text = "${
            (voltage / 100 / 10.0).toString()
        }V"  //电池电压
        getRootView().findViewById<TextView>(R.id.tv_battery_temperature).text =
            newTem.toString() + "℃"//电池温度

        updateHealthView()
    }

    /**
     * Both ids are wired in registerBatteryReceiver; any other view id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_optimization -> {
                startActivity(
                    Intent(
                        getLifecycleActivity(),
                        PhoneBatteryActivity::class.java
                    )
                )
            }
            R.id.btn_setting -> {
                startActivity(Intent(context, SettingActivity::class.java))
            }

        }
    }
}
