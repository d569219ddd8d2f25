/*
 * Title-only screen opened by the home virus shortcut.
 */
package com.valnevex.guard.ui.function.antivirus

import com.master.house.keeper.R
import core.common.ui.base.PlainActivity

class ScanVirusActivity : PlainActivity(R.string.scan_virus)
