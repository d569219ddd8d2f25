/*
 * Returns fixed asset addresses, so the legal pages open without network access.
 */
package core.common.util.config

/**
 * The pages behind the about screen's links. They ship with the app as assets.
 */
object UrlConfig {
    fun privacyPolicyUrl(): String = "file:///android_asset/privacy_policy.html"

    fun userTermUrl(): String = "file:///android_asset/user_term.html"
}
