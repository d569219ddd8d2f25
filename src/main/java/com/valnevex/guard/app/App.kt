/*
 * Application class that keeps itself as a static instance for context lookups and stamps the
 * install time at start.
 */
package com.valnevex.guard.app

import android.app.Application
import android.content.Context
import app.clean.data.AppConfig

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, because getInstallTime reaches SpUtils through getContext.
        instance = this
        // Stamps the first start, from which the battery screen counts its protected days.
        AppConfig.getInstallTime()
    }

    fun getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    companion object {
        private lateinit var instance: App

        fun getInstance(): App = instance

        fun getContext(): Context = instance
    }
}
