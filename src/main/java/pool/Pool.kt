package pool

/**
 * A store of reusable objects.
 */
interface Pool {
    /**
     * Gives the object back to the pool; false when the pool keeps no more.
     */
    fun release(instance: Any): Boolean

    /**
     * An object from the pool, or null when it is empty.
     */
    fun acquire(): Any?
}
