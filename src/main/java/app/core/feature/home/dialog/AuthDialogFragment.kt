/*
 * Shows a permission request text with confirm and cancel buttons, and passes each tap straight to
 * the DialogCallback given at construction.
 */
package app.core.feature.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.master.house.keeper.R

/**
 * Asks for a permission with [text]: confirm goes to [DialogCallback.onAuthConfirmed], cancel to
 * [DialogCallback.dismissDialog].
 */
class AuthDialogFragment(private val text: String, private val callback: DialogCallback) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_auth, container, false)
        view.findViewById<TextView>(R.id.tv_auth_text).text = text
        // Neither button closes the dialog here; the callback has to, and HomeFragmentTest finds
        // the dialog gone after either tap.
        view.findViewById<View>(R.id.btn_auth_confirm).setOnClickListener { callback.onAuthConfirmed() }
        view.findViewById<View>(R.id.btn_auth_cancel).setOnClickListener { callback.dismissDialog() }
        return view
    }
}
