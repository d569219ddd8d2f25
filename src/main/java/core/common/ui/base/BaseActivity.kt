package core.common.ui.base

import androidx.fragment.app.FragmentActivity

/**
 * Base of every screen of the app.
 */
open class BaseActivity : FragmentActivity()
