/*
 * Fixed-capacity stack of released objects: release pushes onto the top and acquire pops the most
 * recent. For example, with size 2, release(a) and release(b) return true, release(c) returns
 * false, and then acquire() gives b. It has no locking of its own.
 */
package pool

open class BoundedPool(poolSize: Int) : Pool {
    private var size: Int = 0
    private val items: Array<Any?>

    init {
        if (poolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(poolSize)
    }

    /**
     * Compares identity (===), so an equal but distinct object is not treated as pooled; the scan
     * is linear in size.
     */
    private fun isInPool(item: Any): Boolean {
        for (i in 0 until size) {
            if (items[i] === item) {
                return true
            }
        }
        return false
    }

    /**
     * Releasing an instance already held throws; a full pool returns false and keeps nothing.
     */
    override fun release(instance: Any): Boolean {
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex]
            // The slot is cleared so the pool holds no reference to the instance it handed out.
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }
}
