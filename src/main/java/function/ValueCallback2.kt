package function

/** A callback that takes one value. */
interface ValueCallback2<T> {
    fun invoke(data: T)
}
