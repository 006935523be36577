/*
 * Rebuilds app objects from Android Parcels. Each creator instance holds one type code, and that
 * code picks both the decoding in createFromParcel and the array element type in newArray, so the
 * two tables must stay paired. Most codes use a tagged-field layout: readObjectHeader gives the
 * offset where the object ends, and each field starts with an int whose low 16 bits are the field
 * id. Unknown ids are skipped, and fields that never arrive keep their defaults. Codes 0 and 7 to
 * 11 instead read fixed layouts or hand the parcel to the class's own constructor.
 */
package app.parcelable

import android.app.PendingIntent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import app.core2.ExtraBundle
import app.groups.Group
import app.groups.GroupEntry
import app.groups.GroupItem
import app.probe.ProbeInfo
import app.probe.ProbeResult
import app.probe.ProbeSummary
import app.records.Badge
import app.records.BadgeInfo
import app.records.BatchEntry
import app.records.BatchInfo
import app.records.RecordData
import app.session.ChannelInfo
import app.session.LinkOptions
import app.session.PendingRequest
import app.session.SessionConfig
import app.session.TimedToken
import app.signal.SignalInfo
import app.state.ParcelReader
import app.support.ParcelFieldReader
import app.transport.TransportException
import com.google.android.gms.fido.common.Transport
import java.util.ArrayList

// One creator serves several parcelable types, chosen by type.
class ParcelCreator(private val type: Int) : Parcelable.Creator<Any?> {
    /**
     * Any code not listed here, including a negative one, falls to the last branch.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (type) {
        // Fixed layout: a PendingIntent read with this class's class loader, then an int where any
        // nonzero value means true. The writer must use the same order.
        0 -> IntentWithFlag(
            parcel.readParcelable<PendingIntent>(ParcelableIntent::class.java.classLoader),
            parcel.readInt() != 0
        )
        1 -> {
            // Fields that are absent from the parcel keep these defaults of 0, 0 and null.
            var i1 = 0
            var i2 = 0
            var intent: PendingIntent? = null
            var argPath: String? = null
            // readObjectHeader returns the offset where this object ends. The loop stops there, so
            // any bytes after it are left for the caller.
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                // Int.toChar keeps only the low 16 bits, so a header int of 0x00080003 selects
                // field 3. The full int is still passed to the field readers.
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> i1 = ParcelFieldReader.readInt(raw, parcel)
                    '\u0002' -> i2 = ParcelFieldReader.readInt(raw, parcel)
                    '\u0003' -> intent = ParcelFieldReader.readParcelable(parcel, raw, PendingIntent.CREATOR)
                    '\u0004' -> argPath = ParcelFieldReader.readString(raw, parcel)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            // Runs after the loop with the same end offset, before the object is built.
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // Wire ids 1 to 4 map to the constructor arguments in the same order.
            PendingRequest(i1, i2, intent, argPath)
        }
        2 -> {
            var value: String? = null
            // Stays -1 when field 3 never arrives, so a caller sees -1 rather than 0 for a missing
            // value.
            var num: Long = -1
            var code = 0
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> value = ParcelFieldReader.readString(raw, parcel)
                    '\u0002' -> code = ParcelFieldReader.readInt(raw, parcel)
                    '\u0003' -> num = ParcelFieldReader.readLong(raw, parcel)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // The constructor takes string, long, int, while the wire ids are 1 for the string, 2
            // for the int and 3 for the long.
            TimedToken(value, num, code)
        }
        3 -> {
            var value: String? = null
            var flag = false
            var flag2 = false
            var flag3 = false
            var flag4 = false
            var arg: IBinder? = null
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> value = ParcelFieldReader.readString(raw, parcel)
                    '\u0002' -> flag = ParcelFieldReader.readBoolean(raw, parcel)
                    '\u0003' -> flag2 = ParcelFieldReader.readBoolean(raw, parcel)
                    '\u0004' -> arg = ParcelFieldReader.readStrongBinder(raw, parcel)
                    '\u0005' -> flag3 = ParcelFieldReader.readBoolean(raw, parcel)
                    '\u0006' -> flag4 = ParcelFieldReader.readBoolean(raw, parcel)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // On the wire, field 4 is the binder and sits between the boolean fields; fields 5 and
            // 6 become flag3 and flag4.
            SessionConfig(value, flag, flag2, arg, flag3, flag4)
        }
        4 -> {
            var flag = false
            var value: String? = null
            var code = 0
            var code2 = 0
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> flag = ParcelFieldReader.readBoolean(raw, parcel)
                    '\u0002' -> value = ParcelFieldReader.readString(raw, parcel)
                    '\u0003' -> code = ParcelFieldReader.readInt(raw, parcel)
                    '\u0004' -> code2 = ParcelFieldReader.readInt(raw, parcel)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // Constructor order differs from wire order: ids 3, 4, 2 and 1 give code, code2, value
            // and flag.
            LinkOptions(code, code2, value, flag)
        }
        5 -> {
            var flag3 = false
            var flag = false
            var value: String? = null
            var arg: IBinder? = null
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> value = ParcelFieldReader.readString(raw, parcel)
                    '\u0002' -> arg = ParcelFieldReader.readStrongBinder(raw, parcel)
                    '\u0003' -> flag = ParcelFieldReader.readBoolean(raw, parcel)
                    '\u0004' -> flag3 = ParcelFieldReader.readBoolean(raw, parcel)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // Ids 1 to 4 are passed in order, with flag3 holding field 4.
            ChannelInfo(value, arg, flag, flag3)
        }
        6 -> {
            // Only field 2 is read. Field 1 and any other id are skipped, and arg stays null when
            // field 2 is absent.
            var arg: Bundle? = null
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0002' -> arg = ParcelFieldReader.readBundle(raw, parcel)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            ExtraBundle(arg)
        }
        // SignalInfo's constructor reads its part first. The trailing byte must come after it, and
        // any nonzero byte sets flag.
        7 -> SignalInfo(parcel).apply { flag = parcel.readByte() != 0.toByte() }
        // Codes 8 to 11 leave the whole layout to each class's Parcel constructor.
        8 -> ParcelReader(parcel)
        9 -> ProbeResult(parcel)
        10 -> ProbeInfo(parcel)
        11 -> ProbeSummary(parcel)
        12 -> {
            var ap: Group? = null
            var i = 0
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> i = ParcelFieldReader.readInt(raw, parcel)
                    '\u0002' -> ap = ParcelFieldReader.readParcelable(parcel, raw, Group.CREATOR)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // GroupItem takes the int from field 1 and the Group from field 2, or null when field
            // 2 is missing.
            GroupItem(i, ap)
        }
        13 -> {
            // Field 2 is a typed list built element by element with GroupEntry.CREATOR, and it
            // stays null if absent.
            var ap: ArrayList<GroupEntry>? = null
            var i = 0
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> i = ParcelFieldReader.readInt(raw, parcel)
                    '\u0002' -> ap = ParcelFieldReader.readTypedArrayList(parcel, raw, GroupEntry.CREATOR)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            Group(i, ap)
        }
        14 -> {
            var i1 = 0
            var i2 = 0
            var argPath: String? = null
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> i1 = ParcelFieldReader.readInt(raw, parcel)
                    '\u0002' -> argPath = ParcelFieldReader.readString(raw, parcel)
                    '\u0003' -> i2 = ParcelFieldReader.readInt(raw, parcel)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // Wire ids 1, 2 and 3 are int, string and int, matching the constructor order.
            GroupEntry(i1, argPath, i2)
        }
        15 -> {
            var i = 0
            var argPath: String? = null
            var ap: Badge? = null
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> i = ParcelFieldReader.readInt(raw, parcel)
                    '\u0002' -> argPath = ParcelFieldReader.readString(raw, parcel)
                    '\u0003' -> ap = ParcelFieldReader.readParcelable(parcel, raw, Badge.CREATOR)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // The arguments run opposite to wire order: field 3 is the Badge, field 2 the string
            // and field 1 the int.
            BadgeInfo(ap, argPath, i)
        }
        16 -> {
            var i = 0
            var argPath: String? = null
            var ap: ArrayList<BatchEntry>? = null
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> i = ParcelFieldReader.readInt(raw, parcel)
                    '\u0002' -> ap = ParcelFieldReader.readTypedArrayList(parcel, raw, BatchEntry.CREATOR)
                    '\u0003' -> argPath = ParcelFieldReader.readString(raw, parcel)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // The BatchEntry list is field 2 and the string is field 3, but the constructor takes
            // the string before the list.
            BatchInfo(i, argPath, ap)
        }
        17 -> {
            var i = 0
            var argPath: String? = null
            var ap: ArrayList<BadgeInfo>? = null
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> i = ParcelFieldReader.readInt(raw, parcel)
                    '\u0002' -> argPath = ParcelFieldReader.readString(raw, parcel)
                    '\u0003' -> ap = ParcelFieldReader.readTypedArrayList(parcel, raw, BadgeInfo.CREATOR)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // BatchInfo holds a list of BatchEntry, each holding a list of BadgeInfo, each holding
            // a Badge. One RecordData can therefore pull in all of these levels.
            BatchEntry(i, argPath, ap)
        }
        18 -> {
            var ap: BatchInfo? = null
            var i = 0
            var arg: Parcel? = null
            val header = ParcelFieldReader.readObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val raw = parcel.readInt()
                when (raw.toChar()) {
                    '\u0001' -> i = ParcelFieldReader.readInt(raw, parcel)
                    '\u0002' -> {
                        // Field 2 is copied raw into a fresh Parcel rather than decoded.
                        // readHeaderSize gives its byte length, and versionCode marks where its
                        // payload starts.
                        val headerSize = ParcelFieldReader.readHeaderSize(raw, parcel)
                        val versionCode = parcel.dataPosition()
                        // A length of 0 leaves arg null, and no Parcel is obtained.
                        arg = if (headerSize == 0) null
                        else Parcel.obtain().apply {
                            // Copies headerSize bytes starting at versionCode. For example, a
                            // start of 120 and a size of 40 copies bytes 120 to 159.
                            appendFrom(parcel, versionCode, headerSize)
                            // Moves the source past the payload, to 160 in that example. The
                            // loop's next readInt then lands on the following field header instead
                            // of inside the copied bytes.
                            parcel.setDataPosition(versionCode + headerSize)
                        }
                    }
                    '\u0003' -> ap = ParcelFieldReader.readParcelable(parcel, raw, BatchInfo.CREATOR)
                    else -> ParcelFieldReader.skipField(raw, parcel)
                }
            }
            ParcelFieldReader.checkParcelEnd(header, parcel)
            // The copied Parcel is handed to RecordData as it is.
            RecordData(i, arg, ap)
        }
        else -> {
            // Any other code reads one string and hands it to Transport.a. A TransportException is
            // rethrown inside an unchecked RuntimeException, so a bad string aborts the whole
            // unparceling.
            val arg = parcel.readString()
            try {
                Transport.a(arg)
            } catch (e: TransportException) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * Must follow the same code table as createFromParcel. The returned arrays start full of nulls
     * for the caller to fill.
     */
    override fun newArray(size: Int): Array<out Any?>? = when (type) {
        0 -> arrayOfNulls<ParcelableIntent>(size)
        1 -> arrayOfNulls<PendingRequest>(size)
        2 -> arrayOfNulls<TimedToken>(size)
        3 -> arrayOfNulls<SessionConfig>(size)
        4 -> arrayOfNulls<LinkOptions>(size)
        5 -> arrayOfNulls<ChannelInfo>(size)
        6 -> arrayOfNulls<ExtraBundle>(size)
        7 -> arrayOfNulls<SignalInfo>(size)
        8 -> arrayOfNulls<ParcelReader>(size)
        9 -> arrayOfNulls<ProbeResult>(size)
        10 -> arrayOfNulls<ProbeInfo>(size)
        11 -> arrayOfNulls<ProbeSummary>(size)
        12 -> arrayOfNulls<GroupItem>(size)
        13 -> arrayOfNulls<Group>(size)
        14 -> arrayOfNulls<GroupEntry>(size)
        15 -> arrayOfNulls<BadgeInfo>(size)
        16 -> arrayOfNulls<BatchInfo>(size)
        17 -> arrayOfNulls<BatchEntry>(size)
        18 -> arrayOfNulls<RecordData>(size)
        else -> arrayOfNulls<Transport>(size)
    }
}
