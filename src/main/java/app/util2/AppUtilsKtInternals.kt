// Decompiled pieces of AppUtilsKt moved out so that its dialog compiles; not built (excluded-sources.txt).
package app.util2

// ---- first commit lines 3-4 ----
import A0.DispatchLambda
import C7.ItemConfig
// ---- first commit lines 6-11 ----
import android.content.res.AssetManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.load.ImageHeaderParser
import java.io.IOException
import java.io.InputStream
// ---- first commit lines 14-15 ----
import java.nio.Buffer
import java.nio.ByteBuffer
// ---- first commit lines 20-33 ----
import kb.D_2
import kotlin.reflect.KClass
import kotlin.reflect.javaType
import o4.NavController
import serial.typeinfo.TypeInfo

/**
 * Application context that cachedIsInstantApp was computed for; another context forces a recheck.
 */
@JvmField
var cachedContext: Context? = null

@JvmField
var cachedIsInstantApp: Boolean? = null
// ---- first commit lines 44-52 ----
@JvmField
var fileLoader: l1.f_2? = null

@JvmField
var instantAppFlag: Boolean? = null

fun createAssetSource(name: String, manager: AssetManager, holder: J1.I_2, index: Int): J1.a_2 {
    val settings = z5.d_2.c(holder, index)
    return J1.a_2(manager, name, holder, index, settings)
// ---- first commit lines 55-75 ----
fun VideoPlayerContent(
    modifier: Y0.p_2,
    state: t0.u_2,
    padding: s0.Z_2,
    arrangement: s0.f_2,
    alignment: Y0.f_2,
    flingBehavior: p0.T_2,
    showControls: Boolean,
    content: p7.d_2,
    composer: M0.m,
    changed: Int
) {
    val composerImpl = composer as M0.q_2
    composerImpl.V(-1724297413)
    val dirtyFlags = changed or (if (composerImpl.f(modifier)) 4 else 2) or (if (composerImpl.f(state)) 32 else 16) or
        0xc80c00 or (if (composerImpl.h(content)) 67108864 else 33554432)
    var behavior: p0.T_2
    var enabled = showControls
    if ((0x2492493 and dirtyFlags) == 38347922 && composerImpl.z()) {
        composerImpl.N()
        behavior = flingBehavior
// ---- first commit lines 77-103 ----
        composerImpl.P()
        val dirty: Int
        if ((changed and 1) != 0 && !composerImpl.y()) {
            composerImpl.N()
            dirty = dirtyFlags and 0x380000.inv()
            behavior = flingBehavior
        } else {
            // Default fling behaviour, remembered for the current decay spec
            val decay = m0.T_2.a(composerImpl)
            val decayChanged = composerImpl.f(decay)
            var cached = composerImpl.I()
            if (decayChanged || cached === M0.l.a) {
                cached = p0.p_2(decay)
                composerImpl.d0(cached)
            }
            val defaultBehavior = cached as p0.p_2
            dirty = dirtyFlags and 0x380000.inv()
            behavior = defaultBehavior
            // With defaults, enabled becomes true whatever showControls was.
            enabled = true
        }
        composerImpl.r()
        x8.e_2.a(
            modifier, state, padding, behavior, enabled, alignment, arrangement, content, composerImpl,
            (dirty and 0xe) or 0x6000 or (dirty and 0x70) or 0x180d80,
            (dirty shr 18 and 0x380) or 0x36
        )
// ---- first commit lines 105-108 ----
    val scope = composerImpl.s()
    if (scope != null) {
        // Restarts this function with the same arguments on recomposition
        scope.d = t0.a_2(modifier, state, padding, arrangement, alignment, behavior, enabled, content, changed)
// ---- first commit lines 110-142 ----
}

fun ShowDialog(message: String, onClose: () -> Unit, action: DispatchLambda, composer: M0.m, changed: Int) {
    val composerImpl = composer as M0.q_2
    composerImpl.V(74742841)
    val dirty = changed or (if (composerImpl.f(message)) 4 else 2) or (if (composerImpl.h(onClose)) 32 else 16) or
        (if (composerImpl.h(action)) 256 else 128)
    if ((dirty and 0x2db) == 146 && composerImpl.z()) {
        composerImpl.N()
    } else {
        val shape = z0.i_2.b(15)
        val modifier = Dc.l.g(Y0.m.a, shape)
        composerImpl.T(2129884137)
        // onDismiss is rebuilt only when onClose changes, so the dialog keeps one stable callback
        // otherwise.
        val onCloseChanged = (dirty and 0x70) == 32
        var cached = composerImpl.I()
        if (onCloseChanged || cached === M0.l.a) {
            cached = E7.n_2(2, onClose)
            composerImpl.d0(cached)
        }
        @Suppress("UNCHECKED_CAST")
        val onDismiss = cached as () -> Unit
        composerImpl.q(false)
        Sb.a_2.a(
            onDismiss,
            U0.c_2.c(1832334977, composerImpl, D0.S_2(3, action, onClose)),
            modifier,
            U0.c_2.c(-2076769917, composerImpl, E7.o_2(2, onClose)),
            E7.m.c,
            U0.c_2.c(-1690907515, composerImpl, E7.C_2(message, 0)),
            null, 0L, 0L, null, composerImpl, 224304, 960
        )
// ---- first commit lines 144-283 ----
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = D0.e_2(message, onClose, action, changed, 3)
    }
}

fun DurationLabel(duration: Long?, orientation: ItemConfig, composer: M0.m, changed: Int) {
    val composerImpl = composer as M0.q_2
    composerImpl.V(-1769580668)
    if ((((if (composerImpl.f(duration)) 4 else 2) or changed or (if (composerImpl.f(orientation)) 32 else 16)) and 0x2db) == 146 &&
        composerImpl.z()
    ) {
        composerImpl.N()
    } else {
        composerImpl.T(1270195021)
        var cachedState = composerImpl.I()
        val empty = M0.l.a
        // The text state is created once and kept across recompositions.
        if (cachedState === empty) {
            cachedState = M0.d_2.M(null, M0.V_2.f)
            composerImpl.d0(cachedState)
        }
        val textState = cachedState as M0.b0_2
        composerImpl.q(false)
        val text: String?
        if (duration != null) {
            val unit = TimeUnit.NANOSECONDS
            val seconds = unit.toSeconds(duration) % 60
            val minutes = unit.toMinutes(duration)
            // Locale.US keeps ASCII digits whatever the device locale.
            text = String.format(Locale.US, "%02d:%02d", minutes, seconds)
        } else {
            text = null
        }
        composerImpl.T(1270195166)
        val textChanged = composerImpl.f(text)
        var cachedEffect = composerImpl.I()
        // The effect is rebuilt only when text changes, including to or from null.
        if (textChanged || cachedEffect === empty) {
            cachedEffect = V6.t_2(text, textState, null)
            composerImpl.d0(cachedEffect)
        }
        val effect = cachedEffect as Function2<*, *, *>
        composerImpl.q(false)
        M0.d_2.f(composerImpl, effect, text)
        // The first argument is true only while there is text to show.
        androidx.compose.animation.a_2.d(
            text != null, null, m0.E_2.d(null, 3), m0.E_2.e(null, 3), null,
            U0.c_2.c(944612956, composerImpl, V6.u_2(text, textState, orientation, 0)), composerImpl, 200064, 18
        )
    }
    val scope = composerImpl.s()
    if (scope != null) {
        scope.d = D0.S_2(duration, orientation, changed, 10)
    }
}

/**
 * Writes d as a URL into builder, with separate shapes for the file and mailto schemes.
 */
fun appendUrl(d: D_2, builder: StringBuilder) {
    builder.append(d.a.a)
    val scheme = d.a.a
    if (scheme == "file") {
        val host = d.b
        val path = buildPath(d)
        builder.append("://")
        builder.append(host)
        if (!path.startsWith('/')) {
            builder.append('/')
        }
        builder.append(path)
        return
    }
    // mailto takes no "//": user:password@host follows the colon directly.
    if (scheme == "mailto") {
        val stringBuilder = StringBuilder()
        val user = d.e
        val password = d.f
        if (user != null) {
            stringBuilder.append(user)
            if (password != null) {
                stringBuilder.append(':')
                stringBuilder.append(password)
            }
            stringBuilder.append("@")
        }
        val credentials = stringBuilder.toString()
        val host = d.b
        builder.append(":")
        builder.append(credentials)
        builder.append(host)
        return
    }
    builder.append("://")
    builder.append(buildAuthority(d))
    val path = buildPath(d)
    val parameters = d.i
    val trailingQuery = d.d
    // A slash is added only between the authority and a non-blank relative path.
    if (!path.isBlank() && !path.startsWith("/", false)) {
        builder.append('/')
    }
    builder.append(path)
    // d.d writes the "?" even when there are no parameters.
    if (!parameters.isEmpty() || trailingQuery) {
        builder.append("?")
    }
    @Suppress("UNCHECKED_CAST")
    val entries = parameters.b() as Iterable<Map.Entry<String, List<String>>>
    val pairs = ArrayList<Pair<String, String?>>()
    for (entry in entries) {
        val key = entry.key
        val values = entry.value
        // A key with no values is written bare; several values repeat the key, as "k=1&k=2".
        val entryPairs: List<Pair<String, String?>> = if (values.isEmpty()) {
            listOf(Pair(key, null))
        } else {
            values.map { Pair(key, it) }
        }
        pairs.addAll(entryPairs)
    }
    pairs.joinTo(builder, "&") { if (it.second == null) it.first else "${it.first}=${it.second}" }
    // The fragment and its '#' are left out when empty.
    if (d.g.length > 0) {
        builder.append('#')
        builder.append(d.g)
    }
}

@OptIn(ExperimentalStdlibApi::class)
fun resolveTypeToken(typeInfo: TypeInfo): TypeInfo {
    // Returns the first type argument, so List<String> gives String; a null kotlinType or a star
    // projection throws.
    val kotlinType = typeInfo.kotlinType!!
    val argumentType = kotlinType.arguments[0].type!!
    // A type parameter instead of a class fails this cast with ClassCastException.
    val classifier = argumentType.classifier as KClass<*>
    val type = argumentType.javaType
    return TypeInfo(classifier, type, argumentType)
// ---- first commit lines 314-511 ----
/**
 * Walks up the parents, checking each fragment and its primary navigation fragment before falling
 * back to views.
 */
fun findNavController(fragment: a3.w_2): NavController {
    var current: a3.w_2? = fragment
    while (current != null) {
        if (current is NavHostFragment) {
            return current.S()
        }
        val primaryNavigation = current.m().y
        if (primaryNavigation is NavHostFragment) {
            return primaryNavigation.S()
        }
        current = current.r0
    }
    // Without a NavHostFragment ancestor, the fragment's own view is used when it has one.
    val view = fragment.B0
    if (view != null) {
        return com.bumptech.glide.c_2.S(view)
    }
    // A dialog fragment without a view is resolved through its dialog window's decor view.
    val dialogFragment = fragment as? a3.n_2
    var decorView: View? = null
    if (dialogFragment != null) {
        val dialog = dialogFragment.e1
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                decorView = window.decorView
            }
        }
    }
    if (decorView == null) {
        throw IllegalStateException("Fragment $fragment does not have a NavController set")
    }
    return com.bumptech.glide.c_2.S(decorView)
}

/**
 * The password is written only with a user; the port is dropped when 0 or equal to d.a.b.
 */
fun buildAuthority(d: D_2): String {
    val str = StringBuilder()
    val stringBuilder = StringBuilder()
    val user = d.e
    val password = d.f
    if (user != null) {
        stringBuilder.append(user)
        if (password != null) {
            stringBuilder.append(':')
            stringBuilder.append(password)
        }
        stringBuilder.append("@")
    }
    val credentials = stringBuilder.toString()
    str.append(credentials)
    str.append(d.b)
    val port = d.c
    if (port != 0 && port != d.a.b) {
        str.append(":")
        str.append(d.c.toString())
    }
    return str.toString()
}

/**
 * Inverse of setPathSegments: a lone empty segment is "/", and ["", "a", "b"] joins to "/a/b".
 */
fun buildPath(d: D_2): String {
    val list = d.h
    if (list.isEmpty()) {
        return ""
    }
    if (list.size == 1) {
        if ((list.first() as CharSequence).length == 0) {
            return "/"
        }
        return list.first() as String
    }
    return list.joinToString("/")
}

@Throws(IOException::class)
fun getImageTypeOrdinal(list: List<*>, stream: InputStream?, arrayPool: g6.f_2): Int {
    var result = -1
    if (stream == null) {
        return -1
    }
    var input: InputStream = stream
    if (!input.markSupported()) {
        input = m6.w_2(input, arrayPool)
    }
    // Marks 5 MiB; reset is only guaranteed if a parser reads no further than that.
    input.mark(5242880)
    val size = list.size
    for (index in 0 until size) {
        val parser = list[index] as d6.d_2
        val orientation: Int
        // Reset runs even when the parser throws, so every parser starts at the same byte.
        try {
            orientation = parser.d(input, arrayPool)
        } finally {
            input.reset()
        }
        // The first parser reporting something other than -1 wins; -1 means none did, or the
        // stream was null.
        if (orientation != -1) {
            result = orientation
            break
        }
    }
    return result
}

@Throws(IOException::class)
fun getImageType(list: List<*>, stream: InputStream?, arrayPool: g6.f_2): ImageHeaderParser.ImageType {
    if (stream == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    var input: InputStream = stream
    if (!input.markSupported()) {
        input = m6.w_2(input, arrayPool)
    }
    input.mark(5242880)
    val size = list.size
    for (index in 0 until size) {
        val parser = list[index] as d6.d_2
        val imageType: ImageHeaderParser.ImageType
        try {
            imageType = parser.c(input)
        } finally {
            input.reset()
        }
        // Parsers are tried in list order; UNKNOWN from all of them gives UNKNOWN.
        if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
            return imageType
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

@Throws(IOException::class)
fun getImageTypeFromBuffer(list: List<*>, byteBuffer: ByteBuffer?): ImageHeaderParser.ImageType {
    if (byteBuffer == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    val size = list.size
    for (index in 0 until size) {
        val parser = list[index] as d6.d_2
        val imageType: ImageHeaderParser.ImageType
        try {
            imageType = parser.a(byteBuffer)
        } finally {
            val bufferRef = z6.a_2.a
            // Rewind so the next parser reads from the start
            (byteBuffer as Buffer).position(0)
        }
        if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
            return imageType
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

/**
 * Synchronized so the cached context and result are always read and written together.
 */
@Synchronized
fun isInstantApp2(context: Context): Boolean {
    val applicationContext = context.applicationContext
    val previousContext = cachedContext
    if (previousContext != null) {
        val previousResult = cachedIsInstantApp
        // The cache holds only for the same application context, compared by identity.
        if (previousResult != null && previousContext === applicationContext) {
            return previousResult
        }
    }
    // Cleared first, so a check that throws leaves no earlier result behind.
    cachedIsInstantApp = null
    if (t8.c_2.f()) {
        cachedIsInstantApp = applicationContext.packageManager.isInstantApp
    } else {
        try {
            // Otherwise the presence of this runtime class counts as running as an instant app.
            context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
            cachedIsInstantApp = true
        } catch (classNotFoundException: ClassNotFoundException) {
            cachedIsInstantApp = false
        }
    }
    cachedContext = applicationContext
    // Both branches assign the value; exceptions other than ClassNotFoundException propagate
    // instead.
    return cachedIsInstantApp!!
}

// ---- first commit lines 515-515 ----
        return f1.x_2.b(f1.x_2.d(value) * factor, value)
// ---- first commit lines 518-527 ----
}

fun createNamedItem(name: String, handler: J.m?, mask: Int): T2.b_2 {
    // Bit 2 of mask drops the handler, leaving null.
    val corruptionHandler = if ((mask and 2) != 0) null else handler
    val dispatcher = bc.N_2.c
    val job = bc.F_2.e()
    // Each call builds a scope from bc.N_2.c and a new job.
    val scope = bc.F_2.c(android.support.v4.media.session.b_2.Y(dispatcher, job))
    return T2.b_2(name, corruptionHandler, T2.a_2.a, scope)
// ---- first commit lines 543-582 ----
/**
 * Blank gives no segments; otherwise every '/' splits, so "/a/b" gives ["", "a", "b"].
 */
fun setPathSegments(d: D_2, value: String) {
    val list: List<String> = if (value.isBlank()) {
        emptyList()
    } else if (value == "/") {
        kb.E_2.a
    } else {
        value.split('/').toMutableList()
    }
    d.h = list
}

fun pushIntArg(operations: N0.E_2, parameter: Int, value: Int) {
    // Each parameter owns one bit, so parameter must be below 32; Kotlin's shl uses only the low
    // five bits of the shift.
    val mask = 1 shl parameter
    val pushed = operations.j
    // A second push of the same parameter is passed to M0.d_2.V with that parameter's name.
    if ((pushed and mask) != 0) {
        M0.d_2.V("Already pushed argument " + operations.I().b(parameter))
    }
    operations.j = mask or pushed
    // The slot is counted back from the top g by the operation's int count, then forward by
    // parameter.
    operations.f[operations.g - operations.I().a + parameter] = value
}

fun pushObjectArg(operations: N0.E_2, parameter: Int, value: Any?) {
    val mask = 1 shl parameter
    val pushed = operations.k
    if ((pushed and mask) != 0) {
        M0.d_2.V("Already pushed argument " + operations.I().c(parameter))
    }
    operations.k = mask or pushed
    // Same layout as pushIntArg, using the object slots, mask k and count I().b.
    operations.h[operations.i - operations.I().b + parameter] = value
}

// ---- first commit lines 591-629 ----
@Throws(IOException::class)
fun readAllBytes(source: na.d_2): ByteArray {
    val chunks = ArrayDeque<ByteArray>(20)
    // The first chunk is always 128 bytes, since highestOneBit(0) is 0 and max raises it to 128.
    var bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
    var totalRead = 0
    // 2147483639 is the largest total read; reaching it ends the loop with every chunk full.
    while (totalRead < 2147483639) {
        val chunkSize = Math.min(bufferSize, 2147483639 - totalRead)
        val chunk = ByteArray(chunkSize)
        chunks.add(chunk)
        var offset = 0
        while (offset < chunkSize) {
            val bytesRead = source.read(chunk, offset, chunkSize - offset)
            if (bytesRead == -1) {
                // At end of input only totalRead bytes are kept, so the partly filled last chunk
                // is cut short.
                return joinChunks(chunks, totalRead)
            }
            offset += bytesRead
            totalRead += bytesRead
        }
        // Grow the next chunk, saturating at the int range
        val grown = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
        bufferSize = if (grown > 2147483647L) {
            Int.MAX_VALUE
        } else if (grown < -2147483648L) {
            Int.MIN_VALUE
        } else {
            grown.toInt()
        }
    }
    // One more byte past the cap means the input cannot fit in one array.
    if (source.read() != -1) {
        throw OutOfMemoryError("input is too large to fit in a byte array")
    }
    return joinChunks(chunks, 2147483639)
}

