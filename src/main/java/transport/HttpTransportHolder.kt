package transport

import com.google.api.client.http.HttpTransport
import com.google.api.client.http.javanet.NetHttpTransport

/**
 * The HTTP transport that the Sheets client sends its requests through: the platform's, unless a
 * caller has pointed it elsewhere with set.
 */
object HttpTransportHolder {
    @Volatile
    private var transport: HttpTransport? = null

    private val platformTransport by lazy { NetHttpTransport() }

    fun transport(): HttpTransport = transport ?: platformTransport

    /**
     * A null transport goes back to the platform's.
     */
    @JvmStatic
    fun set(transport: HttpTransport?) {
        this.transport = transport
    }
}
