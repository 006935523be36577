/*
 * Holds trim bounds in milliseconds, where either end may be null.
 */
package app.gallery

data class TrimInfo(val startMillis: Long?, val endMillis: Long?)
