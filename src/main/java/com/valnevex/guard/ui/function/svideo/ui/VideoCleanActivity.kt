/*
 * Title-only screen that the home movie shortcut opens once storage permission is held.
 */
package com.valnevex.guard.ui.function.svideo.ui

import com.master.house.keeper.R
import core.common.ui.base.PlainActivity

class VideoCleanActivity : PlainActivity(R.string.video_clean)
