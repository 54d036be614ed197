/*
 * Holds a game's icon, URL, token and name, all as strings.
 */
package app.lorletor.alsavik.entity

data class GameEntity(val icon: String, val url: String, val token: String, val name: String)
