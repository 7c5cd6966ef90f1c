/*
 * Stands in for the Play licensing service, which can't be had here: never licensed.
 */
package licensing

object LicenseStatus {
    fun isLicensed() = false
}
