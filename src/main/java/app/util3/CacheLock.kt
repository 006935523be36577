/*
 * Holds a payload and an integer number whose meaning depends on the constructor used, so one
 * class serves several roles. These include a bitmap compressor, a growable char buffer, a
 * variable-length integer reader, a weak-reference bitmap cache keyed by CacheKey, lazy
 * MediaCodecInfo lookups, a measure store, a bottom-sheet action and a billing override call. Each
 * method casts payload to the type it expects, so it must only be called on an instance built for
 * that role. The char-buffer methods share number as the write position, from appendText through
 * toString to releaseBuffer. The cache methods share number as an insertion counter that triggers
 * trimCache.
 */
package app.util3

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzp
import com.google.android.gms.internal.play_billing.zzr
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.vector.Const
import app.vector.ValueState
import app.cache.CacheKey
import app.cache.CacheEntry
import app.common.Callback
import app.common.FragmentSignal
import app.common.Store
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap

class CacheLock : app.common.URIEss, com.google.android.gms.internal.play_billing.zzr, app.common.Bridge, app.common.ViewBridge
{

    // The first parameter becomes payload, the second number and the third kIndex, unlike the next
    // constructor, which takes number first.
    constructor(packageName: Any?, V : Int, className: Int) : super()
    {
        this.kIndex = className
        this.payload = packageName
        this.number = V
    }

    constructor(number: Int, payload: Any?, kIndex: Int) : super()
    {
        this.kIndex = kIndex
        this.number = number
        this.payload = payload
    }

    // kIndex picks the initial state: 9 gives JPEG at quality 100 for compressBitmap, 8 a Store
    // with number 300, 2 a LinkedHashMap for the bitmap cache, and any unlisted value a
    // StringBuilder.
    constructor(context: Int) : super()
    {
        this.kIndex = context
        when (context)
        {
            9 ->
            {
                this.payload = Bitmap.CompressFormat.JPEG
                this.number = 100
            }

            5 -> {
                this.number = 0
                payload = app.common.Buffer(8)
            }

            10 -> {
                this.number = 0
                this.payload = null
            }

            8 -> {
                this.number = 300
                this.payload = Store()
            }

            2 -> {
                this.number = 0
                this.payload = LinkedHashMap<Any?, Any?>()
            }

            else ->
            {
                this.number = 0
                this.payload = StringBuilder()
            }
        }
    }

    constructor(init : ObjectOutputStream) : super()
    {
        this.kIndex = 14
        payload = init
        number = 0
    }

    constructor(hasShown: Boolean, hasFocus: Boolean) : super()
    {
        this.kIndex = 13
        payload = null
        number = if (hasShown || hasFocus) 1 else 0
    }

    // Stores a new ValueState built from value and Const.policy under key and returns that same
    // object, so the caller holds the stored instance.
    fun putMeasure(value : Float?, key : Int) : ValueState
    {
        val state = ValueState(value, Const.policy)
        (this.payload as Store).put(key, state)
        return state
    }

    // Compresses with the format in payload and the quality in number, recycles the source only
    // after compression, and returns the encoded bytes; a null resource or bitmap throws.
    override fun compressBitmap(resource: FragmentSignal?, options: app.common.Handle?): FragmentSignal
    {
        val b = (resource!!.get() as Bitmap?)!!
        val array = ByteArrayOutputStream()
        b.compress(payload as Bitmap.CompressFormat, number, array)
        resource.recycle()
        return app.common.ByteResult(array.toByteArray())
    }

    // Passes number to the bottom-sheet behavior in payload and always reports the action as
    // handled.
    override fun perform(view: View): Boolean
    {
        (payload as BottomSheetBehavior<*>).H(number)
        return true
    }

    // Resets the insertion counter and drops entries whose bitmaps have been collected. For
    // example, a key holding [cleared, live] keeps only the live entry, and a key whose list
    // empties is removed.
    fun trimCache()
    {
        number = 0
        val entryIter = (payload as LinkedHashMap<CacheKey, ArrayList<CacheEntry>>).entries.iterator()
        while (entryIter.hasNext()) {
            val items = entryIter.next().value
            // An empty list also lands here: firstOrNull yields null, so the key is removed.
            if (items.size <= 1) {
                val item = app.common.Util.firstOrNull(items) as CacheEntry?
                val keep = (if (item != null) item.bitmap else null)?.get() != null
                if (!keep) {
                    entryIter.remove()
                }
            } else {
                val itemIter = items.iterator()
                while (itemIter.hasNext()) {
                    val item = itemIter.next()
                    if (item.bitmap.get() == null) {
                        itemIter.remove()
                    }
                }
                if (items.isEmpty()) {
                    entryIter.remove()
                }
            }
        }
    }

    // payload and number change meaning per role; kIndex is fixed at construction and only
    // toString consults it.
    var payload: Any? = null
    var number: Int = 0
    val kIndex: Int

    // The codec array is loaded once, with number as the MediaCodecList kind, and cached in
    // payload; getCodecCount shares that cache.
    override fun getCodecInfo(index : Int) : MediaCodecInfo?
    {
        if ( payload as Array<MediaCodecInfo>? == null)
        {
            payload = MediaCodecList(number).codecInfos
        }
        return (payload as Array<MediaCodecInfo>)[index]
    }

    // Grows the array whenever pos + len reaches its size, even on equality, to the larger of
    // twice pos and pos + len. For example, pos 10 and len 30 on 16 chars gives a target of 40 and
    // a doubled size of 20, so 40.
    fun ensureCapacity(pos : Int, len : Int)
    {
        val targetSize: Int = (pos + len)

        val kCharArray = (payload as CharArray)
        if ((kCharArray.size) <= targetSize)
        {
            // grows to at least twice the current position
            var newSize = pos * 2
            if (newSize < targetSize)
            {
                newSize = targetSize
            }

            payload = Arrays.copyOf(kCharArray, newSize)
        }
    }
    // Copies s in at position number and advances number by its length; an empty string returns
    // before the capacity check.
    fun appendText(s : String)
    {
        val len = s.length
        if (len == 0)
        {
            return
        }

        this.ensureCapacity(this.number, len)

        s.toCharArray(payload as CharArray, number, 0, s.length)
        this.number += len
    }


    // The leading set bit of the first byte marks how many bytes follow; the bits below it start
    // the value, and each following byte is shifted in high to low. For example, 0x41 then 0x02
    // gives marker 0x40, one extra byte, and (1 shl 8) + 2 = 258, with number advanced by 2.
    fun readVarLong(input: app.common.Reader?)  : Long {
        val buffer = payload as app.common.Buffer
        var index = 0
        input!!.readFully(buffer.data, 0, 1, false)
        val firstByte = buffer.data[0].toInt() and 255
        if (firstByte == 0) {
            // A zero first byte yields Long.MIN_VALUE and leaves number unchanged.
            return Long.MIN_VALUE
        }
        // the position of the leading set bit gives the number of extra bytes
        var mask = 128
        var extraBytes = 0
        // Because firstByte is nonzero here, the marker is found within eight shifts.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            ++extraBytes
        }

        var value = (firstByte and mask.inv()).toLong()

        input.readFully(buffer.data, 1, extraBytes, false)

        while (index < extraBytes) {
            index++
            value = (buffer.data[index].toInt() and 255).toLong() + (value shl 8)
        }

        this.number = extraBytes + 1 + this.number
        return value
    }

    override fun isFeatureSupported(
        name: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return capabilities.isFeatureSupported(name)
    }

    override fun isFeatureRequired(
        name: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return capabilities.isFeatureRequired(name)
    }

    override fun getCodecCount(): Int {
        if ( payload as Array<MediaCodecInfo>? == null)
        {
            payload = MediaCodecList(number).codecInfos
        }
        return (payload as Array<MediaCodecInfo>).size
    }

    // Only kIndex 10 renders the first number chars of the array; other roles use the default
    // object string.
    override fun toString(): String {
        return when (this.kIndex) {
            10 -> String(payload as CharArray, 0,  number)
            else -> super.toString()
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    // Maps number to an operation name: 2 launch flow, 3 acknowledge, 4 consume, 5 feature check,
    // 6 connection, anything else product-details query. It then calls the override service with
    // the package name and a Callback around listener. If that call throws, the failure is logged
    // with code 28 and listener.zzb gets 0. Either way the same label string is returned.
    override fun zza(listener: com.google.android.gms.internal.play_billing.zzp): Any {
        val service = payload as app.common.Service
        val operation = number
        val reason : com.google.android.gms.internal.play_billing.zzie
        try
        {
            service.billingOverrideService!!.zza(service.context.getPackageName(), if (operation != 2) {
                if (operation != 3) {
                    if (operation != 4) {
                        if (operation != 5) {
                            if (operation != 6) "QUERY_PRODUCT_DETAILS_ASYNC" else "START_CONNECTION"
                        } else {
                            "IS_FEATURE_SUPPORTED"
                        }
                    } else {
                        "CONSUME_ASYNC"
                    }
                } else {
                    "ACKNOWLEDGE_PURCHASE"
                }
            } else {
                "LAUNCH_BILLING_FLOW"
            }, Callback(listener))
        } catch (e: Exception) {
            reason = com.google.android.gms.internal.play_billing.zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            service.logFailure(
                28, app.common.Code.serviceError,
                  reason
            )
            com.google.android.gms.internal.play_billing.zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", e)
            listener.zzb(0)
        }
        return "billingOverrideService.getBillingOverride"
    }
    // Pools the array only while the pool's running total plus its size stays under
    // Limits.maxChars; otherwise the array is dropped. Checking and updating under the pool's lock
    // keeps concurrent releases from passing the limit.
    fun releaseBuffer() {

        val releaser = app.common.Pool.shared

        val buffer = payload as CharArray

        synchronized(releaser)
        {
            val total = releaser.total
            if (buffer.size + total < app.common.Limits.maxChars)
            {
                releaser.total = total + buffer.size
                val deque = releaser.arrays as app.common.BufferDeque<CharArray>
                deque.addLast(buffer)
            }
        }
    }

    // Synchronized, so list edits, the counter and any trim triggered here stay consistent across
    // threads.
    @Synchronized
    fun putBitmap(key: CacheKey?,
                   value: Bitmap, extras: Map<*, *>, size: Int) {
        val entries = (payload as LinkedHashMap<CacheKey?, ArrayList<CacheEntry>>).getOrPut(key) {
            ArrayList<CacheEntry>()
        }
        val identityHashCode = System.identityHashCode(value)
        val newEntry = CacheEntry(identityHashCode, WeakReference(value), extras as Map<String, String>, size)
        run {
            // entries are kept ordered by descending size
            var index = 0
            // The scan stops at the first entry no larger than size. The same bitmap object is
            // replaced there; otherwise the new entry is inserted before it. For example, sizes
            // [300, 100] plus 200 gives [300, 200, 100].
            val count = entries.size

            while(true) {
                if (index >= count) {
                    entries.add(newEntry)
                    break
                }

                val existing = entries.get(index)
                if (size < existing.size) {
                    ++index
                } else {
                    if (existing.identityHashCode == identityHashCode && existing.bitmap.get() === value) {
                        entries[index] = newEntry
                    } else {
                        entries.add(index, newEntry)
                    }
                    break
                }
            }
        }

        // Since trimCache resets number to 0 and the check uses the value before the increment, a
        // trim runs on every eleventh insert.
        if (number++ >= 10) {
            trimCache()
        }
    }


}
