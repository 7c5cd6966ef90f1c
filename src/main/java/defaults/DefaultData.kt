package defaults

/**
 * Rows to write when an action is given no data. None are configured, so rows() is null and the
 * caller reports that there is no data.
 */
object DefaultData {
    fun rows(): List<List<String>>? = null
}
