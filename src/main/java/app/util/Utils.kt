/*
 * Standalone helpers with no shared state: integer-code-to-name lookups, seed-and-multiply hash
 * steps, StringBuilder shortcuts, a five-value validator pass, and closeResource, which closes or
 * releases several kinds of resource objects.
 */
package app.util

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.Uri
import floatformat.FloatFormatter
import longformat.LongFormatter
import validation.Validator

import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

/**
 * Codes 1 and 2 map to key names; any other code throws NullPointerException.
 */
fun accountSelectionKey(i: Int): String = when(i) {
    1 -> { "account_selection_token" }
    2 -> { "account_selection_state" }
    else -> throw NullPointerException()
}
/**
 * Linear mapping, e.g. value 5, offset 1, scale 2, base 3 gives (5 - 1) * 2 + 3 = 11.
 */
fun scaleValue(value: Float, offset: Float, scale: Float, base: Float): Float {
    return (value - offset) * scale + base
}

/**
 * Adds the seed to the value's hash and then multiplies; Int overflow wraps around.
 */
fun hashFloat(value: Float, seed: Int, multiplier: Int): Int {
    return (value.hashCode() + seed) * multiplier
}

fun hashInt(value: Int, seed: Int, multiplier: Int): Int {
    // For example, value 3, seed 4 and multiplier 31 give (3 + 4) * 31 = 217.
    return (value + seed) * multiplier
}

fun hashLong(seed: Int, multiplier: Int, key: Long): Int {
    return (key.hashCode() + seed) * multiplier
}

fun hashList(seed: Int, multiplier: Int, list: List<*>): Int {
    return (list.hashCode() + seed) * multiplier
}

fun hashBoolean(seed: Int, multiplier: Int, flag: Boolean): Int {
    return (flag.hashCode() + seed) * multiplier
}

/**
 * Counts from the end: offset 1 gives the last element, and 0 or more than the size throws
 * IndexOutOfBoundsException.
 */
fun getFromEnd(offset: Int, list: ArrayList<*>) = list[list.size - offset]
fun appendInt(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * A null uri is appended as the text null.
 */
fun appendUri(value: Uri?, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

/**
 * prefix2 is appended after the value, e.g. ("w=", 1.5f, "px") gives w=1.5px.
 */
fun appendFloat(prefix: String, value: Float, prefix2: String): String {
    return StringBuilder(prefix).append(value).append(prefix2).toString()
}

fun appendLong(prefix: String, l: Long): String {
    return StringBuilder(prefix).append(l).toString()
}

fun appendFloatChar(string: StringBuilder, value: Float, c: Char) = string.append(value).append(c).toString()

/**
 * Returns the builder itself rather than a String, so callers can keep appending.
 */
fun demangleString(v: Int, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(v).append(suffix)
}

fun appendTwoStrings(prefix: String, string: String, string2: String): StringBuilder {
    return StringBuilder(prefix).append(string).append(string2)
}

fun appendFloatFormatted(value: Float, sb: StringBuilder, prefix: String) {
    sb.append(FloatFormatter.format(value)).append(prefix)
}

fun checkValues(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    Validator.check(first)
    Validator.check(second)
    Validator.check(third)
    Validator.check(fourth)
    Validator.check(fifth)
}

fun appendLongFormatted(value: Long, suffix: String, sb: StringBuilder) {
    sb.append(LongFormatter.format(value)).append(suffix)
}

@Throws(Exception::class)
fun closeResource(resource: AutoCloseable) {
  when (resource) {
    is AutoCloseable -> resource.close()
    is ExecutorService -> resource.apply {
      if (this !== ForkJoinPool.commonPool()) { // the common pool is never shut down
		if (!isTerminated) {
		  shutdown()
		  var interrupted = false
		  var terminated = false
		  // Waits until terminated; the first interrupt forces shutdownNow and is re-raised afterwards.
		  while (!terminated) {
			try {
			  // Waits in one-day steps because awaitTermination returns false on timeout; only the
			  // first interrupt triggers shutdownNow, and later ones just continue the wait.
			  terminated = awaitTermination(1L, TimeUnit.DAYS)
			} catch (e: InterruptedException) {
			  if (!interrupted) {
				interrupted = true
				shutdownNow()
			  }
			}
		  }
		  if (interrupted) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // still see the interrupt.
            Thread.currentThread().interrupt()
		  }
		}
	  }
    }
    is TypedArray -> resource.recycle()
    is MediaMetadataRetriever -> resource.release()
    is MediaDrm -> resource.release()
    else -> throw IllegalArgumentException()
  }
}

/**
 * Codes 1 through 9 map to constraint side names; any other code throws NullPointerException.
 */
fun constraintSideName(i: Int): String =
	when (i) {
		1 -> "NONE"
		2 -> "LEFT"
		3 -> "TOP"
		4 -> "RIGHT"
		5 -> "BOTTOM"
		6 -> "BASELINE"
		7 -> "CENTER"
		8 -> "CENTER_X"
		9 -> "CENTER_Y"
		else -> throw NullPointerException()
	}

/**
 * Codes 1 through 6 map to stage names; any other code returns the text null instead of throwing.
 */
fun cacheStageName(i: Int): String =
	when (i) {
		1 -> "INITIALIZE"
		2 -> "RESOURCE_CACHE"
		3 -> "DATA_CACHE"
		4 -> "SOURCE"
		5 -> "ENCODE"
		6 -> "FINISHED"
		else -> "null"
	}
