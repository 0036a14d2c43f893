package fpt.inf.rad.core.util

import java.util.Locale

/**
 * Removes the [remove] String from the start of the given string, if it starts with it.
 */
fun String.removeFirst(remove: String): String {
    if (this.length == 0 && this.length < remove.length) return this
    var result = this
    if (this.startsWith(remove)) result = this.substring(remove.length)
    return result
}

fun String.removeEnd(c: String): String {
    if (this.isEmpty() && this.length < c.length) return this
    return if (this.endsWith(c)) this.dropLast(c.length) else this
}

/**
 * Transform string from snake_case to camelCase
 */
fun String.toCamelCase(): String {
    // Each segment gets its first letter upper-cased, then only the first character of the joined
    // result is lowered, so "user_id" becomes "userId".
    return split("_").joinToString("", transform = String::capitalize).decapitalize()
}

/**
 * Transform string from snake_case to PascalCase
 */
fun String.toPascalCase(): String {
    return split("_").joinToString("", transform = String::capitalize)
}

/**
 * Transform string from PascalCase to snake_case
 */
fun String.toSnakeCase(): String {
    // Splits before every upper-case letter and lowers each part, so "userId" becomes "user_id".
    return split("(?=[A-Z])".toRegex()).joinToString("_", transform = { it.lowercase(Locale.ROOT) })
}
