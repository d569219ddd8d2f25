/*
 * Resolves a colour resource through ContextCompat, so the context's theme applies.
 */
package core.common.util.display

import android.content.Context
import androidx.core.content.ContextCompat

object ColorUtil {
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
