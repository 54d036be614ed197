/*
 * Holds an order's ID and its label, both as plain strings.
 */
package app.lorletor.alsavik.entity

data class CreateOrderEntity(val orderId: String, val orderLabel: String)
