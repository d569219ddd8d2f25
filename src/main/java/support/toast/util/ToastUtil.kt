/*
 * Builds short-duration toasts; callers still have to call show.
 */
package support.toast.util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun makeText(context: Context, text: CharSequence): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
}
