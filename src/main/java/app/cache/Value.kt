/*
 * Pairs a Bitmap with string extras whose values, unlike Key's, may be null.
 */
package app.cache

import android.graphics.Bitmap

data class Value(val bitmap: Bitmap, val extras: Map<String, String?>)
