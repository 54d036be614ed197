package strings

/** The empty-path entry of a picked-media list is its "add" slot, not a file. */
fun String?.isPlaceholderPath(): Boolean = isNullOrEmpty()

/** Whether a picked-media entry names a file. */
fun String?.hasPath(): Boolean = !isNullOrEmpty()

/** The number in the text, or 0 when there is none. */
fun String?.parseIntSafe(): Int = this?.trim()?.toIntOrNull() ?: 0
