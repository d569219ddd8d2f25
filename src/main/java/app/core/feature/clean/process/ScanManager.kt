/*
 * Single shared holder of the process scan: startScan makes a ProcessCleaner that reports back to
 * this manager, onScanFinished keeps the found list, and clean hands that list back to the
 * cleaner.
 */
package app.core.feature.clean.process

import app.clean.core.scan.listener.ScanListener
import app.clean.process.ProcessCleaner
import com.valnevex.guard.app.App
import com.valnevex.guard.sweep.model.ScanCategory
import com.valnevex.guard.sweep.model.ScanItem

/**
 * Runs the process scan over the App context and keeps what it found for the cleaning screens.
 */
class ScanManager private constructor() : ScanListener {
    /**
     * Non-null once a scan has been started. Tests reset it by reflection under this exact name.
     */
    private var cleaner: ProcessCleaner? = null
    private var items = ArrayList<ScanItem>()

    fun startScan() {
        val processCleaner = ProcessCleaner(App.getContext())
        cleaner = processCleaner
        processCleaner.startScan(this)
    }

    fun isScanned() = cleaner != null

    fun getItems(): List<ScanItem> = items

    /**
     * Cleans the checked items. Unchecked ones stay in [getItems].
     */
    fun clean(callback: () -> Unit) {
        cleaner?.clean(items, callback)
    }

    override fun onScanStart(category: ScanCategory) {}

    override fun onProgress(percent: Float) {}

    override fun onScanFinished(category: ScanCategory, items: ArrayList<ScanItem>, sizes: LongArray) {
        // Stores the reference it is given, so a clean that changes this list also changes what
        // getItems returns.
        this.items = items
    }

    companion object {
        private val instance = ScanManager()

        fun getInstance() = instance
    }
}
