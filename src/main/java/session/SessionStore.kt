/*
 * A single ConcurrentHashMap behind a Kotlin object, so clear can run on one thread while others
 * read.
 */
package session

import java.util.concurrent.ConcurrentHashMap

/** The in-memory values of the signed-in session; logging out clears them. */
object SessionStore {
    private val values = ConcurrentHashMap<String, Any>()

    fun clear() {
        values.clear()
    }
}
