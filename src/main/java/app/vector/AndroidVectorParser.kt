/*
 * Wraps an XML resource parser to read float attributes, falling back to a default when an
 * attribute is absent, and gathers the changing-configuration bits of each typed array it reads
 * into config.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.buffers.FloatArrayBuffer
import app.xml.XmlAttributes
import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser(xmlParser: XmlResourceParser) {
    val parser: XmlPullParser = xmlParser
    val buffer: FloatArrayBuffer = FloatArrayBuffer()
    var config = 0

    init {
        this.buffer.values = FloatArray(64)
    }

    fun getNamedFloat(
        typedArray: TypedArray,
        name: String,
        index: Int,
        defaultValue: Float
    ): Float {
        // The typed array is read only when the parser reports the attribute, but its changing
        // configurations are merged even when the default is returned.
        val value =
            if (XmlAttributes.hasAttribute(this.parser, name)) typedArray.getFloat(
                index,
                defaultValue
            ) else defaultValue
        addConfig(typedArray.changingConfigurations)
        return value
    }

    fun addConfig(config: Int) {
        // Bits are ORed in and never cleared, so 0x1 followed by 0x4 leaves 0x5.
        this.config = config or this.config
    }

    /**
     * Equality and hash depend only on the parser and config, never on the buffer.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (this.parser != other.parser) return false
        return this.config == other.config
    }

    override fun hashCode(): Int {
        return this.config + (this.parser.hashCode() * 31)
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=" + this.parser + ", config=" + this.config + ')'
    }
}
