/*
 * Carries a single wait time for a match, in milliseconds.
 */
package app.lorletor.alsavik.entity

data class MatchEntity(
    val waitTimeMs: Long,
)
