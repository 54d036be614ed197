/*
 * Null-tolerant comparison helper, plus a typed view of the shared natural-order comparator
 * singleton.
 */
package comparison

// Nulls sort before any non-null value.
@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    // The same reference, or both null, gives 0.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<Any>).compareTo(b)
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
