/*
 * Builds one memory entry for the process scan and, on clean, kills other apps' background
 * processes. startScan reports the start and 75% progress, adds the item, then finishScan sorts
 * the items, reports them once and adds 25% progress. clean stores the clean time, and
 * addMemoryCleanItem reads it, so no item appears for five minutes after a clean. The size factor
 * lives in the companion object, so every instance shares it for the life of the process.
 */
package app.clean.process

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import app.clean.core.data.CleanTimeStore
import app.clean.core.scan.listener.ScanListener
import app.clean.system.MemoryStats
import com.master.house.keeper.R
import com.valnevex.guard.app.App
import com.valnevex.guard.sweep.model.ScanCategory
import com.valnevex.guard.sweep.model.ScanItem
import java.util.Random

/**
 * Scan adds one item that estimates used memory. Clean kills the background processes of the other
 * installed apps for each checked item and removes it from the list.
 */
class ProcessCleaner(context: Context) : ScanTask(ScanCategory.CATEGORY_PROCESS) {

    /**
     * Kept for the package manager, the drawable and the available-memory lookups.
     */
    private var context: Context = context
    /**
     * Lazy, so the service is fetched on first use.
     */
    val activityManager: ActivityManager by lazy {
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    }
    /**
     * Packages never passed to killBackgroundProcesses; the last entry is this app's own package,
     * read when the cleaner is constructed.
     */
    private val protectedPackages = arrayOf(
        "com.huawei.android.launcher",
        "com.android.systemui",
        "com.android.phone",
        "com.android.contacts",
        "com.android.bluetooth",
        "com.android.incallui",
        "com.android.providers.telephony",
        "com.android.server.telecom",
        "com.android.providers.applications",
        "com.android.providers.drm",
        "com.android.defcontainer",
        "com.android.vending",
        "com.android.settings",
        "com.android.gallery3d",
        "com.mediatek.voicecommand",
        "com.android.mms",
        "com.mediatek.bluetooth",
        "com.google.android.googlequicksearchbox",
        "com.google.android.gms",
        "com.android.vending",
        "com.sonyericsson.home",
        App.getContext().packageName
    )

    /**
     * Checked items are removed through the iterator, so the list can shrink inside the loop
     * without a ConcurrentModificationException; the callback runs after the loop even when
     * nothing was checked.
     */
    override fun clean(list: ArrayList<ScanItem>, callback: (() -> Unit)?) {
        CleanTimeStore.setProcessCleanTime(System.currentTimeMillis())
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val scanItem = iterator.next()
            if (scanItem.isChecked()) {
                killBackgroundProcess(scanItem)
                iterator.remove()
            }
        }
        callback?.invoke()
    }

    override fun startScan(listener: ScanListener) {
        super.startScan(listener)
        listener.onScanStart(getCategory())
        listener.onProgress(75.0f)
        addMemoryCleanItem()
        finishScan()
    }

    @SuppressLint("MissingPermission")
    fun killBackgroundProcess(item: ScanItem) {
        // Needs the KILL_BACKGROUND_PROCESSES permission. The memory item stands for every installed
        // app, so each one outside protectedPackages has its background processes killed.
        context.packageManager.getInstalledApplications(0).map { it.packageName }
            .filter { it !in protectedPackages }
            .forEach { activityManager.killBackgroundProcesses(it) }
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    fun addMemoryCleanItem() {
        // 5 分钟内已清理过则不再添加
        if (System.currentTimeMillis() - CleanTimeStore.getProcessCleanTime() < 300000) return
        val usedMemory = MemoryStats.getTotalMemory() - MemoryStats.getAvailableMemory(context)
        val scanItem = ScanItem()
        // The factor is drawn only once and then reused: nextInt(7) gives 0 to 6, so the factor is
        // one of 0.7, 0.8 and so on up to 1.3, in steps of 0.1.
        if (memoryFactor < 0.0f) {
            // 随机取 0.7 到 1.3 倍
            memoryFactor = (Random().nextInt(7) + 7).toFloat() / 10.0f
        }
        // Example: 3 GB used with a factor of 0.8 gives a size of about 2.4 GB.
        scanItem.setSize((usedMemory * memoryFactor).toLong())
        scanItem.setTitle("应用已使用内存")
        scanItem.setIcon(context.getDrawable(R.mipmap.icon_process_clean))
        scanItem.setCategory(ScanCategory.CATEGORY_PROCESS)
        getItems().add(scanItem)
    }

    fun finishScan() {
        // compareAndSet lets the results reach the listener only once, even if finishScan is
        // called again.
        if (getScanFinished().compareAndSet(false, true)) {
            val scanItemList = getItems()
            if (scanItemList.size > 1) {
                scanItemList.sortWith(ScanItemComparator())
            }
            getListener()?.onScanFinished(
                getCategory(),
                getItems(),
                getItems().map { it.getSize() }.toLongArray()
            )
            getListener()?.onProgress(25.0f)
        }
    }

    private class ScanItemComparator : Comparator<ScanItem> {
        /**
         * The arguments are swapped so that larger sizes come first; for example, sizes 5 and 9
         * sort as 9, 5.
         */
        override fun compare(lhs: ScanItem, rhs: ScanItem): Int = compareValues(rhs.getSize(), lhs.getSize())
    }

    companion object {
        var memoryFactor: Float = -1.0f
    }
}
