/*
 * Plain mutable record of one found entry. A scan fills it, PhoneSpeedActivity's rows read it, and
 * their checkboxes write back the checked flag.
 */
package com.valnevex.guard.sweep.model

import android.graphics.drawable.Drawable

/**
 * One thing a scan found. It is checked when made, so a clean takes it unless the user unchecks
 * it.
 */
class ScanItem {
    private var title = ""
    /**
     * Bytes; PhoneSpeedActivity shows it through formatShortFileSize.
     */
    private var size = 0L
    private var icon: Drawable? = null
    private var category = ScanCategory.CATEGORY_PROCESS
    private var checked = true

    fun getTitle() = title

    fun setTitle(title: String) {
        this.title = title
    }

    fun getSize() = size

    fun setSize(size: Long) {
        this.size = size
    }

    fun getIcon() = icon

    fun setIcon(icon: Drawable?) {
        this.icon = icon
    }

    fun setCategory(category: ScanCategory) {
        this.category = category
    }

    fun isChecked() = checked

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }
}
