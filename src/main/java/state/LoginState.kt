/*
 * @Volatile makes a write on one thread visible to reads on the others.
 */
package state

/** The account that is signed in now, or "" when no one is. */
object LoginState {
    @Volatile
    var currentValue: String = ""
}
