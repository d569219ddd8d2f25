/*
 * Four plain light screens that differ only in title and full-screen background colour: white for
 * the screen light, and a fixed parsed colour for each of the others.
 */
package com.valnevex.guard.ui.maginifier

import android.graphics.Color
import com.master.house.keeper.R
import core.common.ui.base.PlainActivity

class ColorLightActivity : PlainActivity(R.string.color_light, Color.parseColor("#2F80ED"))

class ScreenLightActivity : PlainActivity(R.string.screen_light, Color.WHITE)

class AlarmLightActivity : PlainActivity(R.string.alarm_light, Color.parseColor("#E53935"))

class WarnLightActivity : PlainActivity(R.string.warn_light, Color.parseColor("#FFB300"))
