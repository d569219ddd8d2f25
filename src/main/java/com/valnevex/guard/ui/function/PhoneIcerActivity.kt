/*
 * The cooling shortcut's screen: only a title and a back control.
 */
package com.valnevex.guard.ui.function

import com.master.house.keeper.R
import core.common.ui.base.PlainActivity

class PhoneIcerActivity : PlainActivity(R.string.phone_icer)
