package com.fenvolia.common

/**
 * An installed app as picked in the app dialog. Its display text is the package name.
 */
class AppEntry(val packageName: String, val name: String) {
    override fun toString() = packageName
}
