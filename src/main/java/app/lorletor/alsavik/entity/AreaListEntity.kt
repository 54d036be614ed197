/*
 * Holds an area's numeric ID, its name and its icon string.
 */
package app.lorletor.alsavik.entity

data class AreaListEntity(val areaId: Int, val name: String, val icon: String)
