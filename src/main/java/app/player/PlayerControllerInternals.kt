// Decompiled media library code that was merged into PlayerController, moved out so that PlayerController compiles; not built (excluded-sources.txt).
package app.player

// ---- first commit lines 3-51 ----
import B3.l
import G8.N0_2
import Hb.j_2
import O9.m0_2
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Spatializer
import android.os.Handler
import android.os.Message
import android.util.Log
import android.util.Size
import bc.F_2
import ec.d0_2
import ec.q0_2
import java.io.IOException
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import k0.G_2
import app.camera.compat.B_2
import m0.M
import m0.N_2
import n0.E_2
import n0.r_2
import n0.s_2
import n0.u0_2
import n0.u_2
import n0.v0_2
import o3.t_2
import o3.w_2
import r4.H_2
import r4.s1_2
import ra.P_2
import s3.A_2
import s3.X_2
import s3.z_2
import z3.C_2
import z3.i_2
import z3.p_2
import z3.x_2
// ---- first commit lines 54-56 ----
 * Each constructor decides what the four untyped fields hold, and every method casts them back to
 * the types its own constructor set. Calling a method on an instance built for another purpose
 * fails with a ClassCastException.
// ---- first commit lines 58-58 ----
class PlayerController : u0_2, C_2, v3.f_2 {
// ---- first commit lines 61-61 ----
    var player: Any? = null
// ---- first commit lines 63-63 ----
    var listener:Any? = null
// ---- first commit lines 67-71 ----
    var state: Any? = null

    constructor(player: Any?) {
        this.player = player
    }
// ---- first commit lines 77-77 ----
    constructor(player: z_2, mode: Int) {
// ---- first commit lines 81-81 ----
                listener = d0_2.c(null)
// ---- first commit lines 88-107 ----
                state = positionHolder.queue as q0_2
            }
        }
    }

    constructor(mode: Int) {
        when (mode) {
            // Mode 6 holds the ready calls (listener), the running async calls (queue) and the
            // running sync calls (state) for promoteAsyncCalls and finished.
            6 -> {
                listener = ArrayDeque<Any?>()
                queue = ArrayDeque<Any?>()
                state = ArrayDeque<Any?>()
            }
            else -> {
                // This mode holds the dependency map (listener) that visitNode reads.
                player = Z1.e_2<Any?>(10)
                listener = G_2<Any?, Any?>(0)
                queue = ArrayList<Any?>()
                state = HashSet<Any?>()
// ---- first commit lines 116-119 ----
        val mediaClock = (queue as PlayerController).listener as q0_2
        mediaClock.k(null, position)
        val player = this.player as z_2
        player.B0(player.Q0(), position, false)
// ---- first commit lines 122-129 ----
    fun enqueueMessageCode(messageCode: Int) {
        // Drain the queued messages into one list.
        val messageList = ArrayList<Message>()
        (queue as LinkedBlockingDeque<Message>).drainTo(messageList)
        // Add current message to the list.
        val msg = Message.obtain(null, messageCode, 0, 0)
        messageList.add(msg)
        F_2.x(F_2.c(player as j_2), null, 0, P_2(this, messageList, null), 3)
// ---- first commit lines 131-665 ----

    constructor() {}

    constructor(builder: E_2) : this(l3.e_2(builder))

    override fun b(initialValue: r_2, targetValue: r_2, initialVelocity: r_2): Long {
        // The duration is the longest over all dimensions. With no dimensions the result is 0.
        var max = 0L
        for (i in 0 until initialValue.b()) {
            max = Math.max(max, (player as s_2).get(i).c(initialValue.a(i), targetValue.a(i), initialVelocity.a(i)))
        }
        return max
    }

    /** Recursively visit a node and its descendants using a depth-first traversal. */
    fun visitNode(
        node: Any?,
        visitedNodes: ArrayList<Any?>,
        visitedInstancesInCurrentSubtree: HashSet<Any?>,
    ) {
        // A node that already finished is skipped, so shared dependencies (diamonds) are emitted
        // once.
        if (visitedNodes.contains(node)) {
            return
        }

        // Being in the current path means the node depends on itself through its children.
        if (visitedInstancesInCurrentSubtree.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }

        visitedInstancesInCurrentSubtree.add(node)

        // Visit all children.
        val children = (listener as G_2<Any?, Any?>).get(node) as ArrayList<Any?>?
        if (children != null) {
            val stopAtOne = children.size
            for (i in 0 until stopAtOne) {
                val dependency = children[i]
                visitNode(dependency, visitedNodes, visitedInstancesInCurrentSubtree)
            }
        }

        // The node is removed from the path before returning. Without this, a sibling branch that
        // reaches the same node would be reported as a cycle.
        visitedInstancesInCurrentSubtree.remove(node)

        // Append the node after all of its dependencies.
        visitedNodes.add(node)
    }

    @Synchronized fun getExecutorService(): ExecutorService {
        if(player as ThreadPoolExecutor? == null) {
            // Core size 0 with a SynchronousQueue hands each task straight to a thread, creating
            // one if none is idle. Idle threads exit after 60 seconds. The pool is created on
            // first use under this object's monitor.
            player = ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                60, TimeUnit.SECONDS,
                SynchronousQueue(),
                wc.a_2("${wc.b_2.g} Dispatcher",false)
            )
        }
        return player as ThreadPoolExecutor
    }

    fun finishCall(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            // The call is removed under the lock, but promotion runs after the lock is released. A
            // call that is not in the deque throws AssertionError.
            if (!calls.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteAsyncCalls()
    }

    override fun g(
        playTimeNanos: Long,
        initialValue: r_2,
        targetValue: r_2,
        initialVelocity: r_2,
    ): r_2 {
        // Allocate the vector on first use.
        if (queue as r_2? == null) {
            queue = initialVelocity.c()
        }
        val velocityVector = queue as r_2

        for (i in 0 until velocityVector.b()) {
            val velocity = (player as s_2).get(i)
                .b(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            (queue as r_2)
                .e(velocity,i)
        }

        return queue as r_2
    }

    override fun h(index: Int, mediaPeriodId: x_2?, loadEventInfo: p_2, mediaLoadData: v0_2) {
        if (maybeUpdateSelection(index, mediaPeriodId)) {
            (listener as v3.e_2).e(loadEventInfo, adjustEventTime(mediaLoadData, mediaPeriodId))
        }
    }

    fun finished(call: zc.d_2) {
        call.b.decrementAndGet()
        // The per-key counter is decremented before the call leaves the running deque.
        finishCall(queue as ArrayDeque<Any?>, call)
    }

    override fun j(index: Int, mediaPeriodId: x_2?, mediaLoadData: v0_2) {
        if (maybeUpdateSelection(index, mediaPeriodId)) {
            (listener as v3.e_2).a(adjustEventTime(mediaLoadData, mediaPeriodId))
        }
    }

    override fun k(index: Int, mediaPeriodId: x_2?, loadEventInfo: p_2, mediaLoadData: v0_2, error: IOException, wasCanceled: Boolean) {
        if (maybeUpdateSelection(index, mediaPeriodId)) {
            (listener as v3.e_2).d(loadEventInfo, adjustEventTime(mediaLoadData, mediaPeriodId), error, wasCanceled)
        }
    }

    /** Returns a copy of the output sizes for [format], cached per format. */
    fun getOutputSizes(format: Int): Array<Size>? {
        val cache = queue as HashMap<Int, Array<Size>?>
        // A cached null stays null. Cached arrays are cloned so callers cannot change the cached
        // copy.
        if (cache.containsKey(format)) {
            if (cache[format] == null) {
                return null
            }
            return cache[format]!!.clone()
        }
        val outputSizes = ((player as u_2).b as StreamConfigurationMap).getOutputSizes(format)
        // Null or empty results are not cached, so the map is queried again next time.
        if (outputSizes != null && outputSizes.size != 0) {
            val sizes = (listener as N0_2).f(outputSizes, format)
            cache[format] = sizes
            return sizes.clone()
        }
        m0_2.R("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format $format")
        return outputSizes
    }

    /** Computes the resting value of each dimension from its start value and velocity. */
    fun computeTarget(
        initialValue: r_2,
        initialVelocity: r_2,
    ): r_2 {

        // Allocate the vector on first use.
        if (state as r_2? == null) {
            state = initialValue.c()
        }

        val targetVector = state as r_2

        for (i in 0 until targetVector.b()) {
            val decaySpec = player as Z8.b_2
            val value = initialValue.a(i)
            val velocity = initialVelocity.a(i)
            // Each dimension moves distance = exp(rate / (rate - 1) * deceleration) * scale in the
            // direction of its velocity. A velocity of 0 leaves the value where it started.
            val calculator = decaySpec.a as S8.g_2
            val deceleration = calculator.b(velocity)
            val decelerationRate = N_2.a
            val scale = calculator.a * calculator.b
            val distance = (Math.exp(decelerationRate / (decelerationRate - 1.0) * deceleration) * scale).toFloat()
            (state as r_2)
                .e(Math.signum(velocity) * distance + value, i)
        }
        return state as r_2
    }

    override fun n(index: Int, mediaPeriodId: x_2?, loadEventInfo: p_2, mediaLoadData: v0_2) {
        if (maybeUpdateSelection(index, mediaPeriodId)) {
            (listener as v3.e_2).b(loadEventInfo, adjustEventTime(mediaLoadData, mediaPeriodId))
        }
    }

    fun computeVelocityWithTime(
        playTimeNanos: Long,
        initialValue: r_2,
        initialVelocity: r_2,
    ): r_2 {
        // Allocate the vector on first use.
        if (queue as r_2? == null) {
            queue = initialValue.c()
        }
        val velocityVector = queue as r_2

        for (i in 0 until velocityVector.b()) {
            val decaySpec = player as Z8.b_2
            val velocity = initialVelocity.a(i)
            // Nanoseconds are converted to milliseconds for comparison with the duration. For
            // example, 250,000,000 ns is 250 ms.
            val playTimeMillis = playTimeNanos / 1000000L
            val info: M = (decaySpec.a as S8.g_2).a(velocity)
            val duration = info.c
            // A non-positive duration is treated as fully elapsed (fraction 1.0).
            val progress = m0.b_2.a(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f).b
            (queue as r_2)
                .e(Math.signum(info.a) * progress * info.b / duration * 1000.0f, i)
        }
        return queue as r_2
    }

    override fun p(
        playTimeNanos: Long,
        initialValue: r_2,
        targetValue: r_2,
        initialVelocity: r_2,
    ): r_2 {
        // Allocate the vector on first use.
        if (listener as r_2? == null) {
            listener = initialValue.c()
        }
        val valueVector = listener as r_2

        for (i in 0 until valueVector.b()) {
            val value = (player as s_2).get(i)
                .e(playTimeNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            (listener as r_2)
                .e(value, i)
        }
        return listener as r_2
    }

    fun maybeUpdateSelection(windowIndex: Int, mediaPeriodId: x_2?): Boolean {
        val player = player
        val mediaSource = state as i_2

        val resolvedPeriodId = if (mediaPeriodId != null) {
            // An id that cannot be mapped returns false, and the caller drops the event.
            mediaSource.s(player, mediaPeriodId) ?: return false
        } else {
            null
        }

        val resolvedWindowIndex = mediaSource.u(windowIndex, player)

        val eventDispatcher = listener as v3.e_2
        // Dispatchers are rebuilt only when the window index or period id differs from the last
        // event.
        if (eventDispatcher.a != resolvedWindowIndex || !w_2.a(eventDispatcher.b, resolvedPeriodId)) {
            val c = mediaSource.c
            listener = v3.e_2(c.c, resolvedWindowIndex, resolvedPeriodId)
        }

        val drmEventDispatcher = queue as v3.e_2
        if (drmEventDispatcher.a != resolvedWindowIndex || !w_2.a(drmEventDispatcher.b, resolvedPeriodId)) {
            val d = mediaSource.d
            queue = v3.e_2(d.c, resolvedWindowIndex, resolvedPeriodId)
        }
        return true
    }

    fun adjustEventTime(mediaLoadData: v0_2, mediaPeriodId: x_2?): v0_2 {
        val mediaSource = state as i_2
        val childId = player

        var windowPositionUs = mediaSource.t(mediaLoadData.b, childId)
        val endTimeUs = mediaSource.t(mediaLoadData.c, childId)

        // The input object is returned unchanged when neither time moved, avoiding an allocation.
        return if (
            windowPositionUs != mediaLoadData.b || endTimeUs != mediaLoadData.c) {
            v0_2(
                mediaLoadData.a,
                mediaLoadData.d as l3.r_2,
                windowPositionUs,
                endTimeUs
            )
        } else mediaLoadData
    }

    override fun t(index: Int, mediaPeriodId: x_2?, loadEventInfo: p_2, mediaLoadData: v0_2) {
        if (maybeUpdateSelection(index, mediaPeriodId)) {
            (listener as v3.e_2).c(loadEventInfo, adjustEventTime(mediaLoadData, mediaPeriodId))
        }
    }

    override fun u(
        initialValue: r_2,
        targetValue: r_2,
        initialVelocity: r_2,
    ): r_2 {
        if (state as r_2? == null) {
            state = initialVelocity.c()
        }

        val endVelocityVector = state as r_2

        for (i in 0 until endVelocityVector.b()) {
            val value = (player as s_2)
                    .get(i).d(initialValue.a(i), targetValue.a(i), initialVelocity.a(i))
            (state as r_2)
                .e(value, i)
        }

        return state as r_2
    }

    /**
     * Stores [state] (if not null) under the lock and passes both holders to [task].
     *
     * @param state the new state value being set.
     * @param task the task invoked while the lock is held.
     */
    fun withLock(state: s1_2?, task: Qb.e_2) {
        val lock = this.state as ReentrantLock
        try {
            // unlock runs in finally, so the lock is released even if the task throws. A null
            // state leaves queue as it was.
            lock.lock()
            if(state != null) {
                queue = state
            }

            task.invoke (player as H_2, listener as H_2)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Promotes eligible calls from ready calls and runs them on the executor service.
     */
    fun promoteAsyncCalls() {
        val emptyByteArray = wc.b_2.a
        val executableCalls = ArrayList<zc.d_2>()
        synchronized (this) {
            val i = (listener as ArrayDeque<Any?>).iterator()
            while (i.hasNext()) {
                val call: zc.d_2 = i.next() as zc.d_2
                // Once 64 calls are running, promotion stops entirely. Calls left in the ready
                // deque wait for the next promotion.
                if ((queue as ArrayDeque<Any?>).size >= 64) break // Max capacity.
                // A call whose key already has 5 running calls is skipped, not removed. Calls
                // after it can still be promoted.
                if (call.b.get() < 5) {
                    i.remove()
                    call.b.incrementAndGet()
                    executableCalls.add(call)
                    (queue as ArrayDeque<Any?>).add(call)
                }
            }

            synchronized(this) {
                val runningAsyncCallsCount = (queue as ArrayDeque<Any?>).size
                val runningSyncCallsCount = (state as ArrayDeque<Any?>).size
            }
        }
        // Execution happens outside the monitor, so a rejection callback cannot run while the lock
        // is held.
        var i = 0
        while (i < executableCalls.size) {
            val call: zc.d_2 = executableCalls[i]
            val executorService = getExecutorService()
            val realCall = call.c
            var executed = false
            try {
                (executorService as ThreadPoolExecutor).execute(call)
                executed = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                realCall.j(ioException)
                call.a.g(realCall, ioException)
            } finally {
                // Only calls that did not reach the executor are finished here.
                if (!executed) {
                    // A rejected call is finished here. This also triggers another promotion pass,
                    // which can pick up waiting calls.
                    realCall.a.a.finished(call)
                }
            }
            i++
        }
    }


    /** Offers [message] to the queue and logs whether it was queued or dropped. */
    fun queueMessage(message: Message) {
        val messageQueue = queue as LinkedBlockingDeque<Message>
        // offer does not block. When a capacity-bounded deque is full, the message is dropped.
        if (messageQueue.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${messageQueue.size}")
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
        }
    }

    /** Releases the player and the resources it holds. */
    fun release() {
        val bandwidthLimiterService = listener as X_2?
        if (bandwidthLimiterService != null) {
            // The limiter is stopped under its own monitor, so no other holder of that monitor
            // sees it half-stopped.
            synchronized(bandwidthLimiterService) {
                o3.a_2.j(bandwidthLimiterService.k)
                bandwidthLimiterService.n = true
                bandwidthLimiterService.b(false)
            }
        }

        listener = null
        val player = this.player as z_2
        val registeredModules = synchronized(B_2::class.java) { B_2.b }
        o3.a_2.s("ExoPlayerImpl", "Release ${Integer.toHexString(System.identityHashCode(player))} [AndroidXMedia3/1.3.1] [${w_2.e}] [$registeredModules]")
        player.r1()
        if (w_2.a < 21 && player.K0 != null) {
            player.K0!!.release()
            player.K0 = null
        }

        player.v0.v()
        val audioFocusManager = player.w0
        audioFocusManager.c = null
        audioFocusManager.a()

        val internalPlayerHandler = player.g0
        // The release message is sent only if not already released and the playback thread is
        // still alive. A dead thread counts as released.
        val released = synchronized(internalPlayerHandler) {
            if (!internalPlayerHandler.u0
                && internalPlayerHandler.f0.thread.isAlive
            ) {
                internalPlayerHandler.Y.d(7)
                internalPlayerHandler.l0(A_2(internalPlayerHandler,0), internalPlayerHandler.q0)
                internalPlayerHandler.u0
            } else {
                true
            }
        }

        if (!released) {
            player.h0.e(10, na.j_2(12))
        }

        player.h0.d()
        player.Z.a.removeCallbacksAndMessages(null)
        val analyticsCollector = player.p0
        val analyticsCollectorKey = player.n0

        val listeners = (analyticsCollector as C3.h_2).b.b as CopyOnWriteArrayList<C3.c_2>
        // Removing during the loop is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot. The flag is set first so the entry is already marked when it leaves the list.
        for (listenerAndLooper in listeners) {
            if (listenerAndLooper.b === analyticsCollectorKey) {
                listenerAndLooper.c = true
                listeners.remove(listenerAndLooper)
            }
        }

        if (player.c1.o) {
            player.c1 = player.c1.a()
        }

        player.c1 = player.c1.g(1)
        player.c1 = player.c1.b(player.c1.b)
        player.c1.p = player.c1.r

        player.c1.q = 0L
        val eventCollector = player.n0
        val handlerWrapper: t_2 = eventCollector.Y
        o3.a_2.k(handlerWrapper)
        handlerWrapper.c(X.b_2(eventCollector, 26))

        val trackSelector = player.Y as B3.r_2
        synchronized(trackSelector.c) {
            // The Spatializer API exists only from API level 32. The listener and handler are
            // cleared together so removal is not attempted twice.
            if (w_2.a >= 32) {
                val spatializerWrapper = trackSelector.h
                if (spatializerWrapper != null) {
                    val stateListener = spatializerWrapper.d as l?
                    if (stateListener != null && spatializerWrapper.c as Handler? != null) {
                        (spatializerWrapper.b as Spatializer).removeOnSpatializerStateChangedListener(stateListener)
                        (spatializerWrapper.c as Handler).removeCallbacksAndMessages(null)
                        spatializerWrapper.c = null
                        spatializerWrapper.d = null
                    }
                }
            }
        }
        trackSelector.a = null
        trackSelector.b = null

        player.h1()
        if (player.M0 != null) {
            player.M0!!.release()
            player.M0 = null
        }
        player.X0 = n3.c_2.b
    }


    companion object {
        @JvmStatic
        fun selectLatestMessage(
            messageQueueHandler: PlayerController,
            stagingQueue: ArrayList<Message>,
            messageCode: Int
        ): Message? {
            val currentMsgsForKey = ArrayList<Message?>()
            // Only messages with the requested code are considered. With none, the result is null.
            for (msg in stagingQueue) {
                if (msg.what == messageCode) {
                    currentMsgsForKey.add(msg)
                }
            }

            val iter2 = currentMsgsForKey.iterator()
            if (iter2.hasNext()) {
                var tmpmsg: Message? = iter2.next()
                if (iter2.hasNext()) {
                    var max = tmpmsg!!.getWhen()
                    do {
                        val tmpmsg2: Message? = iter2.next()
                        val tmpmxx = tmpmsg2!!.getWhen()
                        // The comparison is strict, so among messages with the same getWhen the
                        // earliest in the list wins.
                        if (max < tmpmxx) {
                            max = tmpmxx
                            tmpmsg = tmpmsg2
                        }
                    } while (iter2.hasNext())
                }
                return tmpmsg
            }
            return null
        }
    }

