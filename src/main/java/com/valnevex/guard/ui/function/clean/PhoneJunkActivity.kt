/*
 * Reuses the process scan screen under its own title; the storage-gated home icon opens it.
 */
package com.valnevex.guard.ui.function.clean

import com.master.house.keeper.R
import com.valnevex.guard.ui.function.PhoneSpeedActivity

class PhoneJunkActivity : PhoneSpeedActivity() {
    override val titleRes = R.string.phone_junk
}
