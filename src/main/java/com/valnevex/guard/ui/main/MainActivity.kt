/*
 * Hosts the bottom tabs. A tap either launches the tools screen or changes which tab fragment is
 * visible, and the tab labels are recoloured to mark the current one.
 */
package com.valnevex.guard.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.battery.ui.BatteryHomeFragment
import app.battery.ui.BatteryStatusFragment
import app.battery.ui.HomeFragment
import com.master.house.keeper.R
import com.valnevex.guard.ui.maginifier.MultiFuncActivity
import core.common.ui.base.BaseActivity

/**
 * Shows one fragment per tab above a bottom row of tabs. The tools tab opens its own screen.
 */
class MainActivity : BaseActivity(), View.OnClickListener {
    /**
     * Every id here gets a click listener and a text colour in showTab, so each must name a
     * TextView in the layout.
     */
    private val tabs = intArrayOf(R.id.tab_home, R.id.tab_battery, R.id.tab_status, R.id.tab_tools)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabs.forEach { findViewById<View>(it).setOnClickListener(this) }
        // Home is the first tab shown, and it is added during onCreate.
        showTab(R.id.tab_home)
    }

    override fun onClick(v: View?) {
        val tab = v?.id ?: return
        // Tools never becomes a tab fragment, so the current tab stays selected.
        if (tab == R.id.tab_tools) {
            startActivity(Intent(this, MultiFuncActivity::class.java))
        } else {
            showTab(tab)
        }
    }

    /**
     * Each tab's fragment is added once, under the tab's id as its tag, and then only shown or
     * hidden, so it keeps its views and its battery receiver.
     */
    private fun showTab(tab: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every fragment first, so only one tab is visible afterwards.
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tab.toString())
        if (fragment != null) {
            transaction.show(fragment)
        } else {
            // Any id other than battery or status falls back to HomeFragment.
            val newFragment = when (tab) {
                R.id.tab_battery -> BatteryHomeFragment()
                R.id.tab_status -> BatteryStatusFragment()
                else -> HomeFragment()
            }
            transaction.add(R.id.main_container, newFragment, tab.toString())
        }
        // commitNow applies the change before this method returns, so tests can read the shown
        // fragment's views right after a click.
        transaction.commitNow()
        tabs.forEach {
            findViewById<TextView>(it).setTextColor(getColor(if (it == tab) R.color.white else R.color.color_999999))
        }
    }
}
