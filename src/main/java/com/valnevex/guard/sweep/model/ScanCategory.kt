/*
 * Kinds of scan; the process scan is the only one.
 */
package com.valnevex.guard.sweep.model

enum class ScanCategory {
    CATEGORY_PROCESS
}
