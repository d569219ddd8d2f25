/*
 * Title-only screen behind a storage-gated home shortcut.
 */
package com.valnevex.guard.ui.function.wx.ui

import com.master.house.keeper.R
import core.common.ui.base.PlainActivity

class WxCleanActivity : PlainActivity(R.string.wx_clean)
