package matching

/**
 * Compares the values in a sheet with the value an input looks for.
 */
object ValueMatchers {
    fun create(value: String) = ValueMatcher(value)
}

/**
 * Matches a sheet value when it equals the intended value exactly, after the optional transform.
 * The transform runs on each comparison, so an exception it throws reaches the caller.
 */
class ValueMatcher(private val intendedValue: String) {
    private var transform: (String) -> String = { it }

    fun transformIntendedValue(transform: (String) -> String) {
        this.transform = transform
    }

    fun matches(valueInSheets: String) = valueInSheets == transform(intendedValue)
}
