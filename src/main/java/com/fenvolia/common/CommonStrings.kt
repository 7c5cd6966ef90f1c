package com.fenvolia.common

import com.fenvolia.autosheets.R

/**
 * The string resources that the common library's own screens use.
 */
object CommonStrings {
    val appBrowseTitle = R.string.app_browse_title
    val appBrowseSummary = R.string.app_browse_summary
}
