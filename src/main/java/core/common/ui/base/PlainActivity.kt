/*
 * Base of the title-only screens: subclasses pass a title resource and a background colour, white
 * by default, to fill one shared layout.
 */
package core.common.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.master.house.keeper.R

/**
 * A screen that shows only its title and a back control, over one background colour.
 */
open class PlainActivity(private val titleRes: Int, private val backgroundColor: Int = Color.WHITE) : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        // The colour covers the whole root, so subclasses need no layout of their own.
        findViewById<View>(R.id.plain_root).setBackgroundColor(backgroundColor)
        findViewById<TextView>(R.id.txt_title).setText(titleRes)
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    }
}
