/*
 * Inflates a subclass's layout once in onCreateView and holds on to that view for later lookups,
 * such as the status tab's health views that tests reach through getRootView.
 */
package app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Inflates [getLayoutId] and keeps that view, so it stays reachable through [getRootView].
 */
abstract class BaseFragment : Fragment() {
    /**
     * Set only in onCreateView; reading it before then throws.
     */
    private lateinit var rootView: View

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    fun getRootView(): View = rootView

    fun getLifecycleActivity(): FragmentActivity = requireActivity()
}
