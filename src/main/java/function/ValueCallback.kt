/*
 * One-method callback that receives a single value of type T.
 */
package function

/** A callback that takes one value. */
interface ValueCallback<T> {
    fun invoke(data: T)
}
