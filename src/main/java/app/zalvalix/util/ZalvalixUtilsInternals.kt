// Decompiled library internals and not-yet-built members that stood in ZalvalixUtils (util), moved out so that its settings screen compiles; not built (excluded-sources.txt).
package app.zalvalix.util

// ---- first commit lines 3-8 ----
import android.content.res.Configuration
import android.database.Cursor
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
// ---- first commit lines 11-11 ----
import android.util.Range
// ---- first commit lines 13-139 ----

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory

import animation.Animations

import auth.AuthRepository
import auth.AuthState
import auth.AuthUnknown
import auth.SignInError
import auth.SignedIn
import auth.SignedOut

import billing.PremiumStore

import camera.CaptureConfig
import camera.ConfigOption
import camera.OptionsConfig
import camera.StreamSpecs
import camera.SurfaceHandle

import cameracodes.ErrorCode
import cameraconfig.ConfigCopier
import camerafailures.CameraException

import clipping.Clips

import collection.GrowableArray

import com.brilenix.zalvalix.database.ZalvalixDatabase

import common.OffsetPacking

import composables.ComposableContent
import composables.ComposableLambdas

import contact.ContactAction

import crop.CropFile
import crop.CropPx

import app.dispatch.DialogLambda
import dialogs.SettingsItemContent

import dividers.SeparatorLine

import editor.EditorCallback
import editor.EditorValueCallback
import editor.EditorViewModel

import errors.NoBranchMatched

import extras.EmptyModelExtras

import fonts.Weight

import format.LenientFormatter

import functions.BinaryFunction
import functions.NullaryFunction

import graphics.ColorValues
import graphics.ShapeDefaults

import holder.HeldValue

import injection.ViewModelResolver

import lambdas.ClickableRowRestart
import lambdas.ContactRowContent
import lambdas.SectionRestart

import layouts.Arrangements
import layouts.BoxPolicies
import layouts.ColumnPolicies
import layouts.RowPolicies
import layouts.Spacers

import logging.Logger

import material.Palette
import material.PaletteLocals
import material.Texts

import measure.CoordinateHelpers

import node.NodeOps

import offsets.OffsetBits

import outline.OutlinedHelpers

import app.videoplayer.VideoPlayerState

import progress.ProgressSectionRestart

import quirks.CaptureIntentQuirks

import ranges.SpanRange

import rects.Rounding

import rows.LabeledRowRestart

import runtime.ComposeHelper
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerImpl

import saveable.HolderUpdate
import saveable.RegistryLocals
import saveable.SaveableValueHolder
import saveable.SaverDefaults
import saveable.StateRegistry
import saveable.StateSaver

import scrollnodes.ScrollableNodeConsumer
import scrollnodes.ScrollableNodeInfo

import seekbar.SeekBars

import semantics.AxisRange
import semantics.SemanticNode
import semantics.SemanticsActionKeys
import semantics.SemanticsPropertyKeys

// ---- first commit lines 141-164 ----
import settings.SettingsItems
import settings.SettingsScreenRestart

import shapes.RoundedShapes

import sqlite.SqlQuery

import tasks.Task
import tasks.TaskQueue
import tasks.TaskRunner

import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.UiModifier

import uihelpers.UiHelpers

import vector.Ratio

import viewmodel.OwnerLocals

import widgets.WidgetHelpers

// ---- first commit lines 167-170 ----
import java.util.Arrays
import java.util.Collections
import java.util.Objects

// ---- first commit lines 172-172 ----
import kotlin.math.roundToLong
// ---- first commit lines 177-179 ----
        @JvmField
        var sharedValue: HeldValue? = null

// ---- first commit lines 213-243 ----
        /**
         * Returns the rotation between source and destination in degrees, in the range [0..360).
         */
        @JvmStatic
        fun getRelativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean
        ): Int {
            // Inputs must lie in 0..359 for the result to stay in [0..360). A negative sum would
            // keep its sign under %. Opposite facing: source 90 and dest 270 give (90 - 270 + 360)
            // % 360 = 180. Same facing: they give (90 + 270) % 360 = 0.
            val result: Int
            if (isOppositeFacing) {
                result = (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                result = (sourceRotationDegrees + destRotationDegrees) % 360
            }
            // The level check comes first so the message string is only built when verbose logging
            // is on.
            if (Logger.isLogLevelEnabled(2 /* VERBOSE */, Logger.truncateTag("CameraOrientationUtil"))) {
                Logger.debug(
                    "CameraOrientationUtil",
                    "getRelativeImageRotation: destRotationDegrees=$destRotationDegrees," +
                            " sourceRotationDegrees=$sourceRotationDegrees, isOppositeFacing=$isOppositeFacing" +
                            ", result=$result"
                )
            }
            return result
        }

// ---- first commit lines 247-330 ----

        @JvmStatic
        fun isNightMode(composer: Composer): Boolean {
            // The local read here must hold a Configuration, or the cast fails. Only the night
            // bits of uiMode are compared, so the other uiMode bits do not affect the result.
            val local = AndroidCompositionLocals_androidKt.a
            return (((composer as ComposerImpl).consume(local) as Configuration).uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        /**
         * The returned cursor is not closed here; the caller owns it and must close it.
         */
        @JvmStatic
        fun queryCursor(db: ZalvalixDatabase, query: SqlQuery?): Cursor =
            db.query(query)

        /**
         * Restores a value from the saveable state registry under the current composite key, or creates it
         * with [init], and keeps the registration up to date.
         */
        @JvmStatic
        fun rememberSavedValue(
            inputs: Array<Any?>,
            saver: StateSaver?,
            init: NullaryFunction,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ): Any? {
            // Bit 2 of defaults replaces the given saver with the auto saver. Without that bit,
            // saver must be non-null, or the cast below throws.
            val actualSaver = if ((defaults and 2) != 0) SaverDefaults.autoSaver else saver
            val composerImpl = composer as ComposerImpl
            val keyHash = composerImpl.compoundKeyHash
            // The registry key is the composite key hash in base 36, e.g. 1295 gives "zz". A
            // negative hash keeps its "-" sign.
            val key = keyHash.toString(36)
            val nonNullSaver = actualSaver as StateSaver
            val registry = composerImpl.consume(RegistryLocals.localRegistry) as StateRegistry?
            var remembered = composerImpl.rememberedValue()
            val empty = ComposerEmpty.value
            if (remembered === empty) {
                // On first composition, a restored value is used when the registry has one under
                // this key; otherwise init supplies it.
                val restored = registry?.consumeRestored(key)?.let { nonNullSaver.restore(it) }
                val initialValue = restored ?: init.invoke()
                val newHolder = SaveableValueHolder(nonNullSaver, registry, key, initialValue, inputs)
                composerImpl.updateRememberedValue(newHolder)
                remembered = newHolder
            }
            val state = remembered as SaveableValueHolder
            var currentSavedState: Any? = null
            // Inputs are compared element by element. If any input differs from those stored in
            // the holder, the held value is dropped and init runs again.
            if (Arrays.equals(inputs, state.inputs)) {
                currentSavedState = state.value
            }
            // A null held value also falls back to init, so a null cannot persist across
            // recompositions.
            if (currentSavedState == null) {
                currentSavedState = init.invoke()
            }
            // The update entry is rebuilt whenever the holder, saver, registry, key, value or
            // inputs change, so the registration always refers to current values.
            val invalid = composerImpl.changedInstance(state) or composerImpl.changedInstance(nonNullSaver) or
                    composerImpl.changedInstance(registry) or composerImpl.changed(key) or
                    composerImpl.changedInstance(currentSavedState) or composerImpl.changedInstance(inputs)
            var entry = composerImpl.rememberedValue()
            if (invalid || entry === empty) {
                entry = HolderUpdate(state, nonNullSaver, registry, key, currentSavedState, inputs)
                composerImpl.updateRememberedValue(entry)
            }
            // The entry runs as a side effect after composition, not during it.
            ComposeHelper.sideEffect(entry as NullaryFunction, composerImpl)
            return currentSavedState
        }

        @JvmStatic
        fun graphicsLayerIfNonZero(modifier: UiModifier, value: Float): UiModifier {
            // Zero returns the modifier unchanged, so no layer is added.
            if (value == 0f) return modifier
            return androidx.compose.ui.graphics.a_2.c(modifier, 0.0f, 0.0f, value, null, false, 130815)
        }
// ---- first commit lines 345-348 ----
        /**
         * Walks the visible semantics children of [root] and reports every node that can scroll,
         * then descends into it with an increased depth.
         */
// ---- first commit lines 350-353 ----
        fun forEachSemanticsNode(
            root: SemanticNode,
            depth: Int,
            block: ScrollableNodeConsumer
// ---- first commit lines 355-400 ----
            // Depth-first walk with an explicit stack. Children are appended, and the last one is
            // popped first.
            val stack = GrowableArray(arrayOfNulls<SemanticNode>(16))
            var children = root.children(false, false)
            outer@ while (true) {
                stack.addAllAt(stack.size, children)
                while (stack.isNotEmpty()) {
                    val node = stack.removeAt(stack.size - 1) as SemanticNode
                    val nodeWrapper = node.coordinator()
                    val config = node.config
                    // Nodes that are hidden, carry the hidden property, or are excluded are
                    // dropped along with their whole subtree.
                    val hidden = nodeWrapper?.isHidden() ?: false
                    val props = config.props
                    if (!hidden && !props.containsKey(SemanticsPropertyKeys.hiddenKey) &&
                        !props.containsKey(SemanticsPropertyKeys.excludedKey)
                    ) {
                        val coordinator = node.coordinator()
                        // A visible node without a coordinator is treated as an error.
                        if (coordinator == null) {
                            UiHelpers.throwIllegalState("Expected semantics node to have a coordinator.")
                            throw NullPointerException()
                        }
                        val nodeBounds = Rounding.roundToIntRect(CoordinateHelpers.boundsInRoot(coordinator))
                        // Nodes whose rounded bounds have zero width or height are skipped,
                        // together with their subtrees.
                        if (nodeBounds.left < nodeBounds.right && nodeBounds.top < nodeBounds.bottom) {
                            // A node counts as scrollable only if it has a scrollBy action and a
                            // range whose max is above 0.
                            val scrollAction = config.props[SemanticsActionKeys.scrollBy] as BinaryFunction?
                            val range = props[SemanticsPropertyKeys.scrollRangeKey] as AxisRange?
                            if (scrollAction != null && range != null &&
                                ((range.maxValue as NullaryFunction).invoke() as Number).toFloat() > 0.0f
                            ) {
                                // Depth grows only at scrollable nodes. The recursive call walks
                                // that node's subtree with its own stack, and then the outer walk
                                // continues.
                                val childDepth = depth + 1
                                block.invoke(ScrollableNodeInfo(node, childDepth, nodeBounds, coordinator))
                                forEachSemanticsNode(node, childDepth, block)
                                continue
                            }
                            // A visible, non-scrollable node has its children pushed onto the
                            // stack, and popping resumes.
                            children = node.children(false, false)
                            continue@outer
// ---- first commit lines 404-405 ----
                // Reached when the stack is empty.
                return
// ---- first commit lines 410-543 ----
        fun ProgressSection(
            modifier: UiModifier,
            viewModel: EditorViewModel?,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-932456946)
            val resolvedViewModel: EditorViewModel?
            if (((changed or 0x10) and 0x5b) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                resolvedViewModel = viewModel
            } else {
                composerImpl.startDefaults()
                // When defaults are still valid, the passed view model is kept. Otherwise an
                // EditorViewModel is resolved from the current ViewModelStoreOwner.
                if ((changed and 1) != 0 && !composerImpl.areDefaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                    resolvedViewModel = viewModel
                } else {
                    composerImpl.startReplaceableGroup(1729797275)
                    val owner = OwnerLocals.current(composerImpl)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // Owners with a default factory supply their creation extras; all other owners
                    // get empty extras.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        EmptyModelExtras.instance
                    }
                    val model = ViewModelResolver.resolve(EditorViewModel::class, owner, null, null, extras, composerImpl)
                    composerImpl.end(false)
                    resolvedViewModel = model as EditorViewModel
                }
                composerImpl.endDefaults()
                val videoPlayerState = ComposeHelper.collectAsState(resolvedViewModel!!.playerState, composerImpl)
                val skipAnimation = (videoPlayerState.value as VideoPlayerState).skipAnimation
                val position = (videoPlayerState.value as VideoPlayerState).currentPosition
                // A missing position counts as 0.
                val size = (position ?: 0L).toFloat()
                composerImpl.startReplaceGroup(-1245962196)
                // The position is animated unless the player state asks to skip animation, in
                // which case it jumps straight to the new value.
                val animated = if (!skipAnimation) {
                    (Animations.animateFloat(size, null, null, composerImpl, 0, 30).value as Number).toFloat()
                } else {
                    size
                }
                composerImpl.end(false)
                val startOffset: Long = (videoPlayerState.value as VideoPlayerState).trimRange?.start ?: 0L
                var end: Long? = (videoPlayerState.value as VideoPlayerState).trimRange?.end
                // The end comes from the trim range. If there is none, the duration is used.
                if (end == null) {
                    end = (videoPlayerState.value as VideoPlayerState).duration
                    if (end == null) {
                        // Nothing to show until an end is known.
                        val scope = composerImpl.endRestartGroup()
                        if (scope != null) {
                            scope.restartBlock = ProgressSectionRestart(modifier, resolvedViewModel, changed, 2)
                        }
                        return
                    }
                }
                val animatedEnd: Long = end
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowDefault, Alignments.rowVertical, composerImpl, 48)
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentLocalMap()
                val rowModifier = ModifierMaterializer.materialize(composerImpl, modifier)
                val factory = NodeOps.constructor
                composerImpl.startReusableNode()
                // A new node is created on insertion; otherwise the existing node is reused.
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setMeasurePolicy, rowPolicy)
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setLocals, locals)
                val setKeyHash = NodeOps.setKeyHash
                // The key hash is written only on insertion or when it differs from the remembered
                // one.
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    OutlinedHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setModifier, rowModifier)
                val horizontalPadding = 10f
                val empty = EmptyModifier.instance
                val startLabelModifier = androidx.compose.foundation.layout.a_2.n(empty, horizontalPadding, 0.0f, 2)
                // The left label uses the raw position, not the animated one, measured from the
                // trim start and clamped at 0. Trim start 2000 with position 1500 shows 0.
                val elapsed = size.roundToLong() - startOffset
                WidgetHelpers.timeLabel(startLabelModifier, if (elapsed < 0L) 0L else elapsed, 0L, composerImpl, 6)
                val weight = 1.0f
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
                }
                // A weight of 1 with fill makes the seek bar take all width left over by the two
                // labels.
                val weightElement = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
                // The seek bar covers only the trimmed span: trim start to end.
                val availableMs = SpanRange(startOffset, animatedEnd)
                val color = ColorValues.defaultColor
                SeekBars.seekBar(
                    animated,
                    availableMs,
                    EditorCallback(resolvedViewModel, 6),
                    EditorCallback(resolvedViewModel, 7),
                    EditorValueCallback(resolvedViewModel, 5),
                    weightElement,
                    false,
                    color,
                    0.0f,
                    0.0f,
                    20,
                    composerImpl,
                    12582912,
                    6,
                    832
                )
                // The right label shows the span length. Start 2000 and end 10000 show 8000.
                WidgetHelpers.timeLabel(
                    androidx.compose.foundation.layout.a_2.n(empty, horizontalPadding, 0.0f, 2),
                    animatedEnd - startOffset,
                    0L,
                    composerImpl,
                    6
                )
                // Closes the row node.
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = ProgressSectionRestart(modifier, resolvedViewModel, changed, 1)
            }
// ---- first commit lines 547-559 ----
        fun SettingsScreen(
            goToSubscriptions: NullaryFunction,
            redeemCode: NullaryFunction,
            openDiscord: NullaryFunction,
            openInstagram: NullaryFunction,
            goToPrivacy: NullaryFunction,
            openEmailApp: ContactAction?,
            openTutorial: ContactAction?,
            cancelSubscription: NullaryFunction,
            signInWithGoogle: NullaryFunction,
            signOut: NullaryFunction,
            composer: Composer,
            changed: Int,
// ---- first commit lines 561-752 ----
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(26721743)
            // Each callback gets its own 3-bit slot. 4 marks it changed and 2 marks it unchanged,
            // and all of them are OR'd onto the caller's bits.
            val dirty = changed or
                    (if (composerImpl.changedInstance(goToSubscriptions)) 4 else 2) or
                    (if (composerImpl.changedInstance(redeemCode)) 32 else 16) or
                    (if (composerImpl.changedInstance(openDiscord)) 256 else 128) or
                    (if (composerImpl.changedInstance(openInstagram)) 2048 else 1024) or
                    (if (composerImpl.changedInstance(goToPrivacy)) 16384 else 8192) or
                    (if (composerImpl.changedInstance(openEmailApp)) 131072 else 65536) or
                    (if (composerImpl.changedInstance(openTutorial)) 1048576 else 524288) or
                    (if (composerImpl.changedInstance(cancelSubscription)) 8388608 else 4194304) or
                    (if (composerImpl.changedInstance(signInWithGoogle)) 67108864 else 33554432) or
                    (if (composerImpl.changedInstance(signOut)) 536870912 else 268435456)
            // 306783378 is the pattern with every one of the ten slots set to "unchanged".
            // Skipping happens only when all ten callbacks are the same instances.
            if ((dirty and 0x5b6db6db) == 306783378 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val premium = PremiumStore.instance.premiumState.observe(composerImpl).value as Boolean?
                val isPremium = premium ?: false
                val authState = ComposeHelper.collectAsState(AuthRepository.instance.authState, composerImpl).value as AuthState?
                val scrollPosition = WidgetHelpers.rememberScrollPosition(composerImpl)
                val empty = EmptyModifier.instance
                val columnModifier = androidx.compose.foundation.layout.a_2.l(
                    WidgetHelpers.scrollVertically(empty, scrollPosition),
                    14f
                )
                val columnPolicy = ColumnPolicies.columnPolicy(
                    Arrangements.spacedBy(26f),
                    Alignments.columnHorizontal,
                    composerImpl,
                    6
                )
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, columnModifier)
                val factory = NodeOps.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                ComposeHelper.setNodeProperty(composerImpl, setMeasurePolicy, columnPolicy)
                val setLocals = NodeOps.setLocals
                ComposeHelper.setNodeProperty(composerImpl, setLocals, locals)
                val setKeyHash = NodeOps.setKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    OutlinedHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = NodeOps.setModifier
                ComposeHelper.setNodeProperty(composerImpl, setModifier, materialized)
                composerImpl.startReplaceGroup(1121660404)
                val isUnknown = authState is AuthUnknown
                // No account section is shown while the auth state is unknown.
                if (!isUnknown) {
                    val accountItems: List<Any?>
                    if (isUnknown) {
                        composerImpl.startReplaceGroup(1121660646)
                        composerImpl.end(false)
                        accountItems = listOf(SettingsItems.accountPlaceholder)
                    } else if (authState is SignedIn) {
                        composerImpl.startReplaceGroup(1121660732)
                        accountItems = listOf(
                            ComposableLambdas.remember(1882267699, composerImpl, AccountRowContent(authState, signOut, 0))
                        )
                        composerImpl.end(false)
                    } else {
                        // Only SignInError and SignedOut reach the sign-in row. Any other state
                        // throws. The group is closed first so group nesting stays balanced.
                        if (if (authState is SignInError) false else authState !is SignedOut) {
                            composerImpl.startReplaceGroup(1121657835)
                            composerImpl.end(false)
                            throw NoBranchMatched()
                        }
                        composerImpl.startReplaceGroup(1121661775)
                        accountItems = listOf(
                            ComposableLambdas.remember(
                                -1406018350,
                                composerImpl,
                                AccountRowContent(authState, signInWithGoogle, 1)
                            )
                        )
                        composerImpl.end(false)
                    }
                    SettingsSection("ACCOUNT", accountItems, composerImpl, 70)
                }
                composerImpl.end(false)
                val contentList: List<Any?>
                // The two branches use different group keys, so switching premium state replaces
                // these rows instead of reusing their slots. Premium users get cancel plus redeem;
                // others get subscribe plus redeem.
                if (isPremium) {
                    composerImpl.startReplaceGroup(1121663231)
                    contentList = listOf(
                        ComposableLambdas.remember(-401103684, composerImpl, SettingsItemContent(7, cancelSubscription)),
                        ComposableLambdas.remember(-1855428965, composerImpl, SettingsItemContent(8, redeemCode))
                    )
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(1121663527)
                    contentList = listOf(
                        ComposableLambdas.remember(-1864378619, composerImpl, SettingsItemContent(9, goToSubscriptions)),
                        ComposableLambdas.remember(619021476, composerImpl, SettingsItemContent(10, redeemCode))
                    )
                    composerImpl.end(false)
                }
                SettingsSection("SUBSCRIPTIONS", contentList, composerImpl, 70)
                SettingsSection(
                    "JOIN COMMUNITY",
                    listOf(
                        ComposableLambdas.remember(-1814718070, composerImpl, SettingsItemContent(11, openDiscord)),
                        ComposableLambdas.remember(-761681303, composerImpl, SettingsItemContent(12, openInstagram))
                    ),
                    composerImpl,
                    54
                )
                SettingsSection(
                    "CONTACT US",
                    listOf(
                        ComposableLambdas.remember(-1985557527, composerImpl, ContactRowContent(openEmailApp, 17)),
                        ComposableLambdas.remember(-932520760, composerImpl, ContactRowContent(openTutorial, 15))
                    ),
                    composerImpl,
                    54
                )
                SettingsSection(
                    "LEGAL DOCUMENTS",
                    listOf(ComposableLambdas.remember(-1753172113, composerImpl, SettingsItemContent(6, goToPrivacy))),
                    composerImpl,
                    54
                )
                // A full-width box holds the version text at half alpha.
                val boxModifier = androidx.compose.foundation.layout.d_2.d(empty, 1.0f)
                val boxPolicy = BoxPolicies.boxPolicy(Alignments.boxContent, false)
                val boxKeyHash = composerImpl.compoundKeyHash
                val boxLocals = composerImpl.currentLocalMap()
                val materializedBox = ModifierMaterializer.materialize(composerImpl, boxModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelper.setNodeProperty(composerImpl, setMeasurePolicy, boxPolicy)
                ComposeHelper.setNodeProperty(composerImpl, setLocals, boxLocals)
                if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                    OutlinedHelpers.applyKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                ComposeHelper.setNodeProperty(composerImpl, setModifier, materializedBox)
                val fontSize = com.bumptech.glide.c_2.W(14)
                Texts.text(
                    "Version 1.19 (110)",
                    UiHelpers.alpha(empty, 0.5f),
                    0L,
                    fontSize,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    3120,
                    0,
                    131060
                )
                // The first call closes the box node and the second closes the column node. This
                // order must match the order the nodes were started.
                composerImpl.end(true)
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = SettingsScreenRestart(
                    goToSubscriptions,
                    redeemCode,
                    openDiscord,
                    openInstagram,
                    goToPrivacy,
                    openEmailApp,
                    openTutorial,
                    cancelSubscription,
                    signInWithGoogle,
                    signOut,
                    changed
// ---- first commit lines 757-983 ----
        @JvmStatic
        fun SettingsSection(
            title: String?,
            composeIntoSection: List<*>,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-549424225)
            // An outer column holds the title above a card. The card is an inner column clipped to
            // rounded corners and filled with the palette's surface color.
            val spacing = Arrangements.spacedBy(10f)
            val horizontal = Alignments.columnHorizontal
            val outerPolicy = ColumnPolicies.columnPolicy(spacing, horizontal, composerImpl, 6)
            val keyHash = composerImpl.compoundKeyHash
            val locals = composerImpl.currentLocalMap()
            val empty = EmptyModifier.instance
            val materialized = ModifierMaterializer.materialize(composerImpl, empty)
            val factory = NodeOps.constructor
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = NodeOps.setMeasurePolicy
            ComposeHelper.setNodeProperty(composerImpl, setMeasurePolicy, outerPolicy)
            val setLocals = NodeOps.setLocals
            ComposeHelper.setNodeProperty(composerImpl, setLocals, locals)
            val setKeyHash = NodeOps.setKeyHash
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                OutlinedHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            val setModifier = NodeOps.setModifier
            ComposeHelper.setNodeProperty(composerImpl, setModifier, materialized)
            SectionTitle(title, composerImpl, 6)
            val cardModifier = androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.a_2.c(
                    Clips.clip(empty, RoundedShapes.rounded(12f)),
                    (composerImpl.consume(PaletteLocals.localPalette) as Palette).surfaceColor(),
                    ShapeDefaults.rectangle
                ),
                1.0f
            )
            val innerPolicy = ColumnPolicies.columnPolicy(Arrangements.columnDefault, horizontal, composerImpl, 0)
            val innerKeyHash = composerImpl.compoundKeyHash
            val innerLocals = composerImpl.currentLocalMap()
            val materializedCard = ModifierMaterializer.materialize(composerImpl, cardModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposeHelper.setNodeProperty(composerImpl, setMeasurePolicy, innerPolicy)
            ComposeHelper.setNodeProperty(composerImpl, setLocals, innerLocals)
            if (composerImpl.inserting || composerImpl.rememberedValue() != innerKeyHash) {
                OutlinedHelpers.applyKeyHash(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
            }
            ComposeHelper.setNodeProperty(composerImpl, setModifier, materializedCard)
            composerImpl.startReplaceGroup(1330467922)
            // Each item must be a two-argument function taking the composer and change bits; any
            // other type throws a ClassCastException. Items are drawn in list order.
            composeIntoSection.mapIndexed { idx, composable ->
                (composable as BinaryFunction).invoke(composerImpl, 0)
                composerImpl.startReplaceGroup(-1728983242)
                // A separator between items, not after the last one.
                if (idx < composeIntoSection.size - 1) {
                    SeparatorLine.draw(
                        UiHelpers.alpha(androidx.compose.foundation.layout.a_2.n(empty, 14f, 0.0f, 2), 0.5f),
                        0L,
                        0.0f,
                        0.0f,
                        composerImpl,
                        6
                    )
                }
                composerImpl.end(false)
            }
            // Closes, in order, the item group, the card node and the outer column node.
            composerImpl.end(false)
            composerImpl.end(true)
            composerImpl.end(true)
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = SectionRestart(title, composeIntoSection, changed, 7)
            }
        }

        @JvmStatic
        fun SectionTitle(
            label: String?,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(349226127)
            // The body is skipped only when the label is reported unchanged and the composer
            // allows skipping.
            if ((changed and 0xb) == 2 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                // This 14 inset matches the 14 used by the separators and by the start padding of
                // labeled rows.
                val horizontalPadding = 14f
                Texts.text(
                    label,
                    UiHelpers.alpha(
                        androidx.compose.foundation.layout.a_2.n(EmptyModifier.instance, horizontalPadding, 0.0f, 2),
                        0.5f
                    ),
                    0L,
                    com.bumptech.glide.c_2.W(14),
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    3126,
                    0,
                    131060
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = DialogLambda(label, changed, 5)
            }
        }

        @JvmStatic
        fun ClickableRow(
            title: String?,
            onIcon: ComposableContent,
            onClick: NullaryFunction?,
            composer: Composer,
            changed: Int,
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1150087762)
            // Change bits are computed only for slots the caller left at 0, meaning unknown. Title
            // uses bits 0xe, icon 0x70 and click 0x380.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(title)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onIcon)) 32 else 16)
            }
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
            }
            // 146 is 2 + 16 + 128, that is, all three slots unchanged.
            if ((dirty and 0x2db) == 146 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val empty = EmptyModifier.instance
                val fillWidth = androidx.compose.foundation.layout.d_2.d(empty, 1.0f)
                // The same 15 is used for the corner radius and for the text's start inset.
                val cornerAndInset = 15f
                val clickable = androidx.compose.foundation.a_2.f(
                    Clips.clip(fillWidth, RoundedShapes.rounded(cornerAndInset)),
                    false,
                    onClick,
                    7
                )
                val padding = 10f
                val rowModifier = androidx.compose.foundation.layout.a_2.m(clickable, padding, padding)
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowDefault, Alignments.rowVertical, composerImpl, 48)
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, rowModifier)
                val factory = NodeOps.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setMeasurePolicy, rowPolicy)
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setLocals, locals)
                val setKeyHash = NodeOps.setKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    OutlinedHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setModifier, materialized)
                // The icon receives its own slot's bits moved down into slot 0.
                onIcon.invoke(composerImpl, (dirty shr 3) and 0xe)
                Texts.text(
                    title,
                    androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.d_2.s(empty, 1f),
                        cornerAndInset,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    ),
                    (composerImpl.consume(PaletteLocals.localPalette) as Palette).contentColor(),
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    (dirty and 0xe) or 0x30,
                    0,
                    131064
                )
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.restartBlock = ClickableRowRestart(title, onIcon, onClick, changed, 2)
            }
        }

// ---- first commit lines 987-992 ----
            fontWeight: Weight?,
            onAction: BinaryFunction?,
            onClick: NullaryFunction?,
            composer: Composer,
            changed: Int,
            defaults: Int,
// ---- first commit lines 994-1087 ----
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-641161706)
            // Slots: label 0xe, weight 0x70, action 0x380, click 0x1c00.
            var dirty = if ((changed and 0xe) == 0) {
                (if (composerImpl.changed(label)) 4 else 2) or changed
            } else {
                changed
            }
            val weightDefaulted = defaults and 2
            var resolvedWeight = fontWeight
            // A defaulted weight or action marks its slot as static, so it never forces
            // recomposition.
            if (weightDefaulted != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.changed(fontWeight)) 32 else 16)
            }
            val actionDefaulted = defaults and 4
            var resolvedAction = onAction
            if (actionDefaulted != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onAction)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onClick)) 2048 else 1024)
            }
            // 1170 is 2 + 16 + 128 + 1024, that is, all four slots unchanged.
            if ((dirty and 0x16db) == 1170 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                // Defaults are applied only on the path that runs the body. Bit 2 selects the
                // default weight and bit 4 drops the action.
                if (weightDefaulted != 0) {
                    resolvedWeight = Weight.defaultWeight
                }
                if (actionDefaulted != 0) {
                    resolvedAction = null
                }
                val rowModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.a_2.f(
                        androidx.compose.foundation.layout.d_2.r(
                            androidx.compose.foundation.layout.d_2.d(EmptyModifier.instance, 1.0f),
                            null,
                            3
                        ),
                        false,
                        onClick,
                        7
                    ),
                    14f,
                    10f
                )
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowDefault, Alignments.rowVertical, composerImpl, 48)
                val keyHash = composerImpl.compoundKeyHash
                val locals = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, rowModifier)
                val factory = NodeOps.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setMeasurePolicy, rowPolicy)
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setLocals, locals)
                val setKeyHash = NodeOps.setKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    OutlinedHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                ComposeHelper.setNodeProperty(composerImpl, NodeOps.setModifier, materialized)
                // The last mask moves the weight bits (0x70) up four 3-bit slots, to 0x70000.
                Texts.text(
                    label,
                    null,
                    0L,
                    com.bumptech.glide.c_2.W(16),
                    resolvedWeight,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composerImpl,
                    (dirty and 0xe) or 0xc00 or ((dirty shl 12) and 0x70000),
                    0,
                    131030
                )
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
                }
// ---- first commit lines 1089-1135 ----
                Spacers.spacer(
                    composerImpl,
                    LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                )
                composerImpl.startReplaceGroup(-965915585)
                if (resolvedAction != null) {
                    // The action receives its slot's bits moved down into slot 0.
                    resolvedAction.invoke(composerImpl, (dirty shr 6) and 0xe)
                }
                composerImpl.end(false)
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart block passes defaults again, so the same defaults are applied on
                // restart.
                scope.restartBlock = LabeledRowRestart(label, resolvedWeight, resolvedAction, onClick, changed, defaults)
            }
        }

        @JvmStatic
        fun newCameraError(errorCode: ErrorCode?, message: String?, existing: CameraException?): Exception =
            CameraException(errorCode, message)

        @JvmStatic
        fun logDebug(task: Task, queue: TaskQueue, message: String?) {
            // The message is left-aligned in 22 characters so task names line up across log lines.
            TaskRunner.logger.fine(queue.name + " " + "%-22s".format(message) + ": " + task.name)
        }

        @JvmStatic
        fun applyCameraOptions(
            builder: CaptureRequest.Builder,
            options: OptionsConfig?,
        ) {
            val bundle = ConfigCopier.from(options).build()
            @Suppress("UNCHECKED_CAST")
            for (config in bundle.listOptions() as Set<ConfigOption>) {
                @Suppress("UNCHECKED_CAST")
                val key = config.token as CaptureRequest.Key<Any?>

                // A key the builder rejects is logged and skipped, so one unsupported option does
                // not fail the whole request.
                try {
                    builder.set(key, bundle.retrieveOption(config))
                } catch (unused: IllegalArgumentException) {
                    Logger.warn("Camera2CaptureRequestBuilder", "CaptureRequest.Key is not supported: $key")
// ---- first commit lines 1138-1349 ----
        }

        @JvmStatic
        fun applyCaptureIntent(
            builder: CaptureRequest.Builder,
            captureType: Int,
            tag: CaptureIntentQuirks,
        ) {
            // Capture types are CameraDevice template values: 3 is TEMPLATE_RECORD and 4 is
            // TEMPLATE_VIDEO_SNAPSHOT. Each intent is forced only when its quirk flag is set;
            // otherwise the template's own intent stays.
            val params: Map<CaptureRequest.Key<Int>, Int> = when {
                captureType == 3 && tag.usePreviewIntent -> {
                    mapOf(
                        CaptureRequest.CONTROL_CAPTURE_INTENT to
                                CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW,
                    )
                }

                captureType == 4 -> {
                    if (tag.useStillCaptureIntent) {
                        mapOf(
                            CaptureRequest.CONTROL_CAPTURE_INTENT to
                                    CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE,
                        )
                    } else {
                        emptyMap()
                    }
                }

                else -> {
                    emptyMap()
                }
            }
            for ((key, value) in params) {
                builder.set(
                    key,
                    value,
                )
            }
        }

        @JvmStatic
        fun checkIndexMessage(index: Int, size: Int, desc: String?): String {
            // A negative index is reported first. A negative size throws instead of producing a
            // message.
            if (index < 0) {
                return LenientFormatter.format("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            // This message is for an index past the size: "index (5) must not be greater than size
            // (3)".
            return LenientFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        @Throws(CameraAccessException::class)
        fun buildCaptureRequest(
            template: CaptureConfig,
            cameraDevice: CameraDevice?,
            surfaceConfigAndSurfaceMap: HashMap<*, *>,
            isEnableUltraHdrForTemplatePreview: Boolean,
            unsupportedParams: CaptureIntentQuirks,
        ): CaptureRequest? {
            if (cameraDevice != null) {
                val surfaces = template.surfaces
                val captureOptions = template.implementationOptions
                val templateType = template.templateType
                val optionMap = captureOptions.options
                @Suppress("UNCHECKED_CAST")
                val captureConfigs = Collections.unmodifiableList(surfaces) as List<SurfaceHandle>
                val surfaceList = ArrayList<Surface>()
                for (config in captureConfigs) {
                    // Every surface in the template must have an entry in the map; one missing
                    // entry throws.
                    val surface = surfaceConfigAndSurfaceMap[config] as Surface?
                        ?: throw IllegalArgumentException("DeferrableSurface not in configuredSurfaceMap")
                    surfaceList.add(surface)
                }
                // An empty surface list yields null rather than a request with no targets.
                if (!surfaceList.isEmpty()) {
                    val inputImage = template.cameraCaptureResult
                    val captureBuilder: CaptureRequest.Builder
                    // Template 5 is TEMPLATE_ZERO_SHUTTER_LAG. With an input image carrying a
                    // TotalCaptureResult, it becomes a reprocess request.
                    if (templateType == 5 && inputImage != null && inputImage.captureResult() is TotalCaptureResult) {
                        Logger.debug(
                            "Camera2CaptureRequestBuilder",
                            "createReprocessCaptureRequest",
                        )
                        captureBuilder = cameraDevice.createReprocessCaptureRequest(
                            inputImage.captureResult() as TotalCaptureResult,
                        )
                    } else {
                        Logger.debug(
                            "Camera2CaptureRequestBuilder",
                            "createCaptureRequest",
                        )
                        // Without such an image, template 5 falls back to the preview template
                        // when Ultra HDR preview is enabled, and to the still-capture template
                        // otherwise.
                        captureBuilder = if (templateType == 5) {
                            cameraDevice.createCaptureRequest(
                                if (isEnableUltraHdrForTemplatePreview) {
                                    CameraDevice.TEMPLATE_PREVIEW
                                } else {
                                    CameraDevice.TEMPLATE_STILL_CAPTURE
                                },
                            )
                        } else {
                            cameraDevice.createCaptureRequest(templateType)
                        }
                    }
                    // The intent is set before the config options, so an explicit intent option in
                    // the config overwrites it.
                    applyCaptureIntent(captureBuilder, templateType, unsupportedParams)
                    var fps: Any? = StreamSpecs.unspecifiedFrameRate
                    // retrieveOption throws when the option is absent, and the frame rate then
                    // stays unspecified. An option that is present but null fails requireNonNull.
                    try {
                        fps = captureOptions.retrieveOption(CaptureConfig.fpsRangeOption)
                    } catch (unused: IllegalArgumentException) {
                    }
                    val range = fps as Range<*>?
                    Objects.requireNonNull(range)
                    var targetFps: Any? = StreamSpecs.unspecifiedFrameRate
                    // The AE target range is set only when a frame rate was specified.
                    if (range != targetFps) {
                        val key = CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE
                        try {
                            targetFps = captureOptions.retrieveOption(CaptureConfig.fpsRangeOption)
                        } catch (unused: IllegalArgumentException) {
                        }
                        @Suppress("UNCHECKED_CAST")
                        val targetRange = targetFps as Range<Int>?
                        Objects.requireNonNull(targetRange)
                        captureBuilder.set(key, targetRange)
                    }

                    // Mode 1 from either source forces stabilization off. Otherwise preview mode 2
                    // takes precedence over video mode 2, and with neither set the template
                    // default remains.
                    if (template.previewStabilizationMode() != 1 && template.videoStabilizationMode() != 1) {
                        if (template.previewStabilizationMode() == 2) {
                            captureBuilder.set(
                                CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                                CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION
                            )
                        } else if (template.videoStabilizationMode() == 2) {
                            captureBuilder.set(
                                CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                                CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON
                            )
                        }
                    } else {
                        captureBuilder.set(
                            CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                            CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF
                        )
                    }

                    val orientationOption = CaptureConfig.jpegOrientationOption
                    if (optionMap.containsKey(orientationOption)) {
                        captureBuilder.set(
                            CaptureRequest.JPEG_ORIENTATION,
                            captureOptions.retrieveOption(orientationOption) as Int?
                        )
                    }
                    val qualityOption = CaptureConfig.jpegQualityOption
                    if (optionMap.containsKey(qualityOption)) {
                        // toByte keeps the low 8 bits, so quality values must stay within 0..127
                        // to arrive unchanged.
                        captureBuilder.set(
                            CaptureRequest.JPEG_QUALITY,
                            (captureOptions.retrieveOption(qualityOption) as Int).toByte(),
                        )
                    }
                    // Applied after the fixed keys above, so any matching option in the config
                    // overwrites them.
                    applyCameraOptions(captureBuilder, captureOptions)
                    for (surface in surfaceList) {
                        captureBuilder.addTarget(surface)
                    }
                    // The tag bundle lets capture results be matched back to this config.
                    captureBuilder.setTag(template.tagBundle)
                    return captureBuilder.build()
                }
            }
            return null
        }

        @JvmStatic
        @Throws(CameraAccessException::class)
        fun createTemplateRequest(
            template: CaptureConfig,
            cameraDevice: CameraDevice?,
            unsupportedParams: CaptureIntentQuirks,
        ): CaptureRequest? {
            // No device gives null. This request has no surfaces; it only fills the template's
            // keys.
            cameraDevice ?: return null
            val templateType = template.templateType
            Logger.debug(
                "Camera2CaptureRequestBuilder",
                "template type = $templateType"
            )
            val builder = cameraDevice.createCaptureRequest(templateType)
            applyCaptureIntent(builder, templateType, unsupportedParams)
            applyCameraOptions(builder, template.implementationOptions)
            return builder.build()
// ---- first commit lines 1358-1384 ----

        @JvmStatic
        fun checkArgumentWithLong(value: Long, errorMessageTemplate: String?, condition: Boolean) {
            // The message is formatted only on failure.
            if (!condition) {
                throw IllegalArgumentException(LenientFormatter.format(errorMessageTemplate, value))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indexes are 0 until size, excluding size. Index 3 with size 3 gives "index (3)
            // must be less than size (3)".
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = LenientFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = LenientFormatter.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }
// ---- first commit lines 1399-1435 ----
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // A position may equal size. With size 3, positions 0..3 are valid.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(
                    checkIndexMessage(
                        index = index,
                        size = size,
                        desc = "index",
                    ),
                )
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Requires 0 <= start <= end <= size. Start 2 and end 1 with size 5 report the order.
            // Start 0 and end 7 report "end index (7) must not be greater than size (5)".
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start in 0..size && end in 0..size) {
                        LenientFormatter.format(
                            "end index (%s) must not be less " + "than start index (%s)",
                            Integer.valueOf(end),
                            Integer.valueOf(start),
                        )
                    } else {
                        checkIndexMessage(
                            index = if (start < 0 || start > size) start else end,
                            size = size,
                            desc = if (start < 0 || start > size) "start index" else "end index",
                        )
                    },
                )
// ---- first commit lines 1468-1472 ----
        fun convertCropToPx(
            cropVideoFileBoarders: CropFile,
            videoFileDimensions: Ratio,
            videoSurfacePxDimensions: Ratio,
        ): CropPx {
// ---- first commit lines 1475-1479 ----
            val widthPx = cropVideoFileBoarders.right.toFloat() / videoFileDimensions.width * videoSurfacePxDimensions.width
            val heightPx = cropVideoFileBoarders.bottom.toFloat() / videoFileDimensions.height * videoSurfacePxDimensions.height
            return CropPx(
                cropVideoFileBoarders.left.toFloat() / videoFileDimensions.width * videoSurfacePxDimensions.width,
                cropVideoFileBoarders.top.toFloat() / videoFileDimensions.height * videoSurfacePxDimensions.height,
// ---- first commit lines 1487-1491 ----
        fun fileToSurfaceSize(
            offset: Long,
            videoFileDimensions: Ratio,
            videoSurfacePxDimensions: Ratio,
        ): Long {
// ---- first commit lines 1493-1494 ----
            val x = OffsetBits.x(offset) / videoFileDimensions.width * videoSurfacePxDimensions.width
            return OffsetPacking.pack(x, OffsetBits.y(offset) / videoFileDimensions.height * videoSurfacePxDimensions.height)
// ---- first commit lines 1500-1503 ----
            cropPxBoarders: CropPx,
            videoFileDimensions: Ratio,
            videoSurfacePxDimensions: Ratio,
        ): CropFile {
// ---- first commit lines 1507-1511 ----
            val widthInFile = cropPxBoarders.right / videoSurfacePxDimensions.width * videoFileDimensions.width
            val heightInFile = cropPxBoarders.bottom / videoSurfacePxDimensions.height * videoFileDimensions.height
            return CropFile(
                (cropPxBoarders.left / videoSurfacePxDimensions.width * videoFileDimensions.width).roundToInt(),
                (cropPxBoarders.top / videoSurfacePxDimensions.height * videoFileDimensions.height).roundToInt(),
// ---- first commit lines 1519-1523 ----
        fun surfaceToFileSize(
            offset: Long,
            videoFileDimensions: Ratio,
            videoSurfacePxDimensions: Ratio,
        ): Long {
// ---- first commit lines 1525-1526 ----
            val x = OffsetBits.x(offset) / videoSurfacePxDimensions.width * videoFileDimensions.width
            return OffsetPacking.pack(x, OffsetBits.y(offset) / videoSurfacePxDimensions.height * videoFileDimensions.height)
