/*
 * A stateless collection of static helpers. They build strings from fixed sequences of appends,
 * combine hash codes, copy maps, map small type codes to names, and throw or return exceptions for
 * invalid input.
 */
package app.lambda

import F1.D_2
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics

object Utils {
    // Accepts only the values 1 to 4.
    @JvmStatic
    fun validateIndex(i: Int): Int = when (i) {
        // Returns the input unchanged. Anything else, including 0, throws NullPointerException
        // rather than an argument exception.
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun combineHash(i: Int, tag: Int, extra: String): Int = (extra.hashCode() + i) * tag

    @JvmStatic
    fun combineStyleHash(extra: D_2, i: Int, tag: Int): Int = (extra.hashCode() + i) * tag

    @JvmStatic
    fun createFor(value: Any?): B1.f_2 {
        z5.d_2.w(value)
        return B1.f_2()
    }

    // Fails with a NullPointerException when the next element is null.
    @JvmStatic
    fun nextCastException(i: kotlin.collections.Iterator<*>): ClassCastException {
        // On success the iterator is still advanced by one, and the exception is returned rather
        // than thrown.
        i.next()!!
        return ClassCastException()
    }

    @JvmStatic
    fun applyAndGet(q: M0.q_2, enabled: Boolean, s: Int): Any? {
        q.q(enabled)
        q.T(s)
        return q.I()
    }

    @JvmStatic
    fun joinNumbers(indent: String, parentName: Int, seg: Int, sameLine: String): String =
        StringBuilder(indent).append(parentName).append(sameLine).append(seg).toString()

    @JvmStatic
    fun joinWithNumbers(
        indent: String,
        parentName: Int,
        sublist: String,
        upvalueIndex: Int,
        listIdx: String,
    ): String = StringBuilder(indent)
        .append(parentName).append(sublist).append(upvalueIndex).append(listIdx)
        .toString()

    @JvmStatic
    fun concat(a: String, b: String): String = a + b

    @JvmStatic
    fun concatThree(a: String, b: String, c: String): String = a + b + c

    @JvmStatic
    fun appendStringAndChar(s: StringBuilder, count: String, asUtf8: Char): String =
        s.append(count).append(asUtf8).toString()

    @JvmStatic
    fun appendListAndChar(s: StringBuilder, sublist: List<*>, localName: Char): String =
        s.append(sublist).append(localName).toString()

    @JvmStatic
    fun appendBooleanAndChar(s: StringBuilder, lastLine: Boolean, localName: Char): String =
        s.append(lastLine).append(localName).toString()

    @JvmStatic
    fun newBuilder(value: String?, expression: String): StringBuilder {
        // Throws NullPointerException naming expression when value is null; otherwise the new
        // builder is empty.
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return StringBuilder()
    }

    @JvmStatic
    fun singletonMap(result: Class<*>, inner: ba.a_2): HashMap<Class<*>, ba.a_2> =
        HashMap<Class<*>, ba.a_2>().apply { put(result, inner) }

    @JvmStatic
    fun immutableCopy(o: HashMap<*, *>): Map<*, *> = Collections.unmodifiableMap(HashMap<Any?, Any?>(o))

    // Fails for any non-null value.
    @JvmStatic
    fun ensureNoArgs(param0: Any?) {
        if (param0 != null) throw ClassCastException()
    }

    @JvmStatic
    fun appendAll(out: StringBuilder, value: Int, symbolicName: String, description: String, host: String) {
        out.append(value)
        out.append(symbolicName)
        out.append(description)
        out.append(host)
    }

    @JvmStatic
    fun joinThree(s1: String, s2: String, s3: String): String = StringBuilder(s1).append(s2).append(s3).toString()

    @JvmStatic
    fun appendAllAndFail(out: StringBuilder, value: Int, symbolicName: String, description: String, host: String): Nothing {
        out.append(value)
        out.append(symbolicName)
        out.append(description)
        out.append(host)
        // The appended text goes to V, and NullPointerException is thrown if V returns.
        M0.d_2.V(out.toString())
        throw NullPointerException()
    }

    @JvmStatic
    fun literalTypeName(type: Int): String {
        // Any other code gives the string "null", not a null reference.
        return when (type) {
            1 -> "LITERAL"
            2 -> "VARIABLE"
            else -> "null"
        }
    }

    @JvmStatic
    fun gen(type: Int): String {
        // Codes 1 to 5 have names; other codes give the string "null".
        return when (type) {
            1 -> "NOT_FOUND"
            2 -> "AS_BASIC_PROPERTY"
            3 -> "AS_COMPLEX_PROPERTY"
            4 -> "AS_BASIC_PROPERTY_COLLECTION"
            5 -> "AS_COMPLEX_PROPERTY_COLLECTION"
            else -> "null"
        }
    }
}
