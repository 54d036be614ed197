/*
 * A singleton comparator that swaps operands so larger values sort first; reversing yields the
 * natural singleton.
 */
package comparison

object ReverseOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
