/*
 * Holds the state that a category scan shares with its subclass: the found items, the listener
 * given to startScan, and a finished flag that startScan clears for each new scan.
 */
package app.clean.process

import app.clean.core.scan.listener.ScanListener
import com.valnevex.guard.sweep.model.ScanCategory
import com.valnevex.guard.sweep.model.ScanItem
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One kind of scan: collects items of its category for its listener and cleans the chosen ones.
 */
abstract class ScanTask(private val category: ScanCategory) {
    /**
     * The same list object serves every scan, and startScan empties it, so a list taken from
     * getItems changes with later scans.
     */
    private val items = ArrayList<ScanItem>()
    private var listener: ScanListener? = null
    private val scanFinished = AtomicBoolean(false)

    fun getCategory() = category

    fun getItems() = items

    fun getListener() = listener

    fun getScanFinished() = scanFinished

    /**
     * Keeps the listener and begins a fresh scan: the items of the last one are dropped and the
     * finished flag is reset, so this scan reports again.
     */
    open fun startScan(listener: ScanListener) {
        this.listener = listener
        items.clear()
        scanFinished.set(false)
    }

    abstract fun clean(list: ArrayList<ScanItem>, callback: (() -> Unit)?)
}
