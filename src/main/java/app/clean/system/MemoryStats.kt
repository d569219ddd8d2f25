/*
 * Reads memory figures from /proc/meminfo and ActivityManager, and data-partition figures from
 * StatFs, and turns them into usage percentages and whole-gigabyte text.
 */
package app.clean.system

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object MemoryStats {
    /**
     * 获取当前的内存使用百分比
     * @return 内存使用百分比（0-100）
     */
    fun getMemoryUsagePercent(context: Context): Int {
        val total = getTotalMemory()
        // Multiplying by 10000 and then dividing by 100 equals multiplying by 100; for example, 4
        // GB total with 1 GB free gives 75, truncated by toInt.
        return ((total - getAvailableMemory(context)).toFloat() / total * 10000 / 100).toInt()
    }

    /**
     * 获取当前可用内存
     * @param context 上下文
     * @return 可用内存（字节）
     */
    fun getAvailableMemory(context: Context): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        return memoryInfo.availMem
    }

    /**
     * 获取已使用内存的文本描述
     */
    fun getUsedMemoryText(context: Context): String {
        val usedMemory = getTotalMemory() - getAvailableMemory(context)
        // Integer division truncates, so 3.9 GB used reads as "3GB".
        return "${((usedMemory / 1024) / 1024) / 1024}GB"
    }

    /**
     * 获取存储空间使用百分比
     * @return 存储空间使用百分比（0-100）
     */
    fun getStorageUsagePercent(): Int {
        val totalMemory = getStorageBytes(true)
        // Truncated the same way: 64 GB total with 16 GB free gives 75.
        return ((totalMemory - getStorageBytes(false)).toFloat() / totalMemory * 100).toInt()
    }

    /**
     * 获取已使用存储空间的文本描述
     */
    fun getStorageUsedText(): String {
        val totalMemory = getStorageBytes(true)
        val usedStorage = totalMemory - getStorageBytes(false)
        return "${((usedStorage / 1024) / 1024) / 1024}GB"
    }

    /**
     * 获取总内存信息
     * @return 总内存（字节）
     */
    fun getTotalMemory(): Long {
        var total = 0L
        try {
            val fileReader = FileReader("/proc/meminfo")
            val bufferedReader = BufferedReader(fileReader, 8192)
            // The first line of /proc/meminfo holds the total, for example "MemTotal: 3915432 kB",
            // so split[1] is the value in kilobytes.
            val split = bufferedReader.readLine().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            total = 1024 * split[1].toInt().toLong()
            bufferedReader.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return total
    }

    /**
     * 获取数据分区的存储空间信息
     * @param total true表示获取总空间，false表示获取可用空间
     * @return 存储空间（字节）
     */
    fun getStorageBytes(total: Boolean): Long {
        val statFs = StatFs(Environment.getDataDirectory().path)
        val blockSize = statFs.blockSizeLong
        // Blocks times block size; for example, 1,000,000 blocks of 4096 bytes give 4,096,000,000
        // bytes.
        return (if (total) statFs.blockCountLong else statFs.availableBlocksLong) * blockSize
    }
}
