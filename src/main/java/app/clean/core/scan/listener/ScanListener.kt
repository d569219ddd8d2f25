/*
 * Receives a scan's reports in order: its start, its progress, then the items found with their
 * sizes.
 */
package app.clean.core.scan.listener

import com.valnevex.guard.sweep.model.ScanCategory
import com.valnevex.guard.sweep.model.ScanItem

interface ScanListener {
    fun onScanStart(category: ScanCategory)

    fun onProgress(percent: Float)

    fun onScanFinished(category: ScanCategory, items: ArrayList<ScanItem>, sizes: LongArray)
}
