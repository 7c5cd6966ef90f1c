/*
 * Wraps each release and acquire in one private lock, so concurrent calls cannot interleave their
 * stack updates.
 */
package pool

class SynchronizedPool(poolSize: Int) : BoundedPool(poolSize) {
    private val lock = Object()

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
