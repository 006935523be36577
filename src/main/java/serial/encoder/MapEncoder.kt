/*
 * Encodes a value into a LinkedHashMap from string tags to string values, kept in insertion order.
 * For an enum, the result of enumDescriptor.g(index) is stored. Other tagged values are stored as
 * their toString(), and the null hook adds nothing. A serializer of type qc.b_2 is handled
 * separately in i() before encoding proceeds.
 */
package serial.encoder

import Eb.n_2
import G6.f_2
import G8.x0_2
import O9.m0_2
import oc.g_2
import serial.encoder.a_2
import java.util.ArrayList
import java.util.LinkedHashMap

internal class MapEncoder(format: a_2) : x0_2(8) {
    val serializersModule: f_2 = format.a
    val map: LinkedHashMap<String, String> = LinkedHashMap()

    override fun a(): f_2 {
        return this.serializersModule;
    }

    override fun e0(tag: Any?, enumDescriptor: g_2, index: Int) {
        val k = tag as String
        val value = enumDescriptor.g(index)
        this.map.put(k, value.toString())
    }

    override fun <T> i(serializer: mc.a_2<T>, value: T) {
        // Any other serializer encodes straight into this map.
        if (serializer !is qc.b_2<*>) {
            serializer.serialize(this, value)
            return
        }

        // Polymorphic values also write the actual serializer's name under the composed "type" tag.
        val baseClassDiscriminator =
            m0_2.t(serializer as qc.b_2<Any>, this, value as Any)

        val parentTag = n_2.e0(a as ArrayList<*>) as String?
        this.l0(Y(parentTag ?: "", "type"), baseClassDiscriminator.descriptor.a())
        // Encoding continues with the serializer that m0_2.t returned, not the one passed in.
        baseClassDiscriminator.serialize(this, value)
    }

    override fun j0(tag: Any?) {
        // Null values are left out of the map.
        tag as String
    }

    override fun m0(tag: Any?, value: Any) {
        val k = tag as String
        this.map.put(k, value.toString())
    }
}
