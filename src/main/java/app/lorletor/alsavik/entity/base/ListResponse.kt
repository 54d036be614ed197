/*
 * Pairs a page of items with a total that only this class sets.
 */
package app.lorletor.alsavik.entity.base

class ListResponse<T> {
    var list: List<T>? = null

    var total: Int = 0
        private set
}
