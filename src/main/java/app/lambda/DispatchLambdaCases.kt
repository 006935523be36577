// The other cases of the merged DispatchLambda class (decompiled), moved out so that the cases in the build compile; not built (excluded-sources.txt).
package app.lambda

// ---- first commit lines 3-11 ----
import M0.Z_2
import M0.b0_2
import M0.f0
import M0.i0_2
import P6.l0_2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
// ---- first commit lines 15-18 ----
import androidx.lifecycle.X_2
import bc.E_2
import bc.F_2
import bc.N_2
// ---- first commit lines 20-21 ----
import com.brilenix.zalvalix.database.ZalvalixDatabase
import com.brilenix.zalvalix.screens.camera.fragments.ScriptActionsFragment
// ---- first commit lines 23-23 ----
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
// ---- first commit lines 25-28 ----
import java.io.File
import java.util.Objects
import java.util.UUID
import kotlin.jvm.internal.Intrinsics
// ---- first commit lines 30-33 ----
import kotlin.jvm.internal.Ref
import o0.P_2
import v1.Q_2
import y1.S_2
// ---- first commit lines 41-48 ----

    constructor(
        state: StyledTextState?,
        range: F1.d_2,
        handler: S_2,
    ) : this(
        1, range, handler,
    )
// ---- first commit lines 60-67 ----
    constructor(
        controller: o4.l,
        entry: o4.j_2,
        flag: Boolean,
    ) : this(
        28, controller, entry,
    )

// ---- first commit lines 75-122 ----
            0 -> {
                // Kind 0 overwrites state.cached on every call; with transforms the source is
                // rebuilt and each transform runs in list order.
                val state = `$itemTitle` as StyledTextState?
                var result: F1.e_2?
                if (state != null) {
                    val transforms = state.transforms
                    if (transforms.isEmpty()) {
                        result = state.cached
                    } else {
                        val builder = F1.c_2()
                        builder.b(state.source)
                        val scope = TextBuilderScope(builder)
                        val size = transforms.size
                        for (index in 0 until size) {
                            (transforms[index] as Function1<TextBuilderScope, *>).invoke(scope)
                        }
                        result = builder.g()
                    }
                    state.cached = result
                    if (result != null) {
                        return result
                    }
                }
                // Reached when state is null or the computed result is null.
                result = `$onCoinsClick` as F1.e_2?
                result
            }
            1 -> {
                // Only F1.i_2 links are opened; any other link kind does nothing.
                val link = (`$itemTitle` as F1.d_2).a as F1.j_2?
                val handler = `$onCoinsClick` as S_2
                if (link is F1.i_2) {
                    try {
                        val url = link.a
                        try {
                            handler.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            // Rewrapped so the outer catch drops it; a URL no activity can handle
                            // is silently ignored.
                            throw IllegalArgumentException(p1.a_2.b('.', "Can't open ", url), e)
                        }
                    } catch (e: IllegalArgumentException) {
                        // A link that cannot be opened is ignored.
                    }
                }
                Unit
            }
// ---- first commit lines 135-178 ----
            4 -> {
                // Walks the set's metadata groups and visits every occupied slot.
                val one = `$itemTitle` as k0.B_2
                val two = `$onCoinsClick` as M0.v_2
                val keys = one.b
                val values = one.a
                var i = 0
                // With fewer than two control words size2 is negative and no slot is visited.
                val size2 = values.size - 2
                if (size2 >= 0) {
                    var size: Int
                    var round: Long
                    while (true) {
                        round = values[i]
                        // Scans a group unless every control byte has its high bit set and its low
                        // bit clear; only bytes below 128 mark occupied slots.
                        if (round.inv() shl 7 and round and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 8 for every group before the last and 7 for the last: at i ==
                            // size2, (0).inv() ushr 31 is 1, so 8 - 1 = 7.
                            size = 8 - (i - size2).inv().ushr(31)
                            var round1 = 0
                            while (round1 < size) {
                                if (round and 0xFFL < 128L) {
                                    // Slot index is the group index times eight plus the byte
                                    // position, e.g. group 2, byte 3 is key 19.
                                    two.w(keys[(i shl 3) + round1])
                                }
                                round = round shr 8
                                round1++
                            }
                            // Only the last group scans fewer than eight slots, so this ends the
                            // walk after it.
                            if (size != 8) break
                        }
                        if (i == size2) break
                        i++
                    }
                }
                Unit
            }
            5 -> {
                (`$itemTitle` as l0_2).b(Q6.f_2(`$onCoinsClick` as Uri?))
                Unit
            }
// ---- first commit lines 180-180 ----
                val navController = v8.a_2.h(`$itemTitle` as ScriptActionsFragment)
// ---- first commit lines 182-183 ----
                val args = z5.g_2.b
                // A pending destination in z5.g_2.b is used once and cleared before navigating.
// ---- first commit lines 185-186 ----
                    z5.g_2.b = null
                    navController.i(args.a, null)
// ---- first commit lines 188-188 ----
                    val currentEntry = navController.f()
// ---- first commit lines 191-191 ----
                    if (currentEntry != null && currentEntry.Y == J6.j_2.SCRIPT_ACTIONS.a) {
// ---- first commit lines 193-193 ----
                            navController.i(2131361861, null)
// ---- first commit lines 197-197 ----
                            navController.i(2131361861, bundle)
// ---- first commit lines 203-206 ----
            7 -> {
                (`$itemTitle` as Function1<S6.c_2?, *>).invoke(
                    `$onCoinsClick` as S6.c_2?,
                )
// ---- first commit lines 209-353 ----
            8 -> {
                (`$itemTitle` as Function1<Any?, *>).invoke(
                    (`$onCoinsClick` as R6.b_2).a,
                )
                Unit
            }
            9 -> {
                (`$itemTitle` as Function1<Any?, *>).invoke(
                    ((`$onCoinsClick` as Z_2) as f0).h(),
                )
                Unit
            }
            10 -> {
                ((`$itemTitle` as S4.b_2).c as T4.a_2).b(
                    `$onCoinsClick` as E.d_2?,
                )
                Unit
            }
            11 -> {
                val context = `$itemTitle` as Context
                val name = (`$onCoinsClick` as T2.b_2).a + ".preferences_pb"
                // For a name of "notes" this is filesDir/datastore/notes.preferences_pb under the
                // application context.
                File(context.applicationContext.filesDir, "datastore/" + name)
            }
            12 -> {
                (`$onCoinsClick` as b0_2).setValue(`$itemTitle` as String?)
                Unit
            }
            13 -> {
                val fragment = `$itemTitle` as Y6.i_2
                fragment.U0 = null
                val script = `$onCoinsClick` as F6.i_2
                Objects.toString(script.a)
                val args = arrayOf<Any?>()
                V1.l.z(args)
                val uuid = script.a.toString()
                Hb.g_2.f("script_deleted", mapOf(Pair("script_uuid", uuid)), 4)
                fragment.Z()
                Unit
            }
            14 -> {
                Hb.g_2.f("delete_script_click", null, 6)
                val fragment = `$itemTitle` as Y6.i_2
                // When Y() is true, T() runs instead of opening the dialog, and no dialog-open
                // event is logged.
                if (fragment.Y()) {
                    fragment.T()
                } else {
                    Hb.g_2.f("delete_script_dialog_open", null, 6)
                    (`$onCoinsClick` as i0_2).setValue(true)
                }
                Unit
            }
            15 -> {
                val context = `$itemTitle` as Hb.j_2
                val block = Za.i_2(`$onCoinsClick` as lb.e_2?, null)
                D.c_2.E(bc.b0_2.a, context, false, block).b
            }
            16 -> {
                val regex = `$itemTitle` as Zb.g_2
                val input = `$onCoinsClick` as CharSequence
                val matcher = regex.a.matcher(input)
                // Searches from index 0; returns null when nothing matches.
                if (matcher.find(0)) Zb.e_2(matcher, input) else null
            }
            17 -> {
                val loadRequest = `$onCoinsClick` as com.bumptech.glide.j_2?
                val holder = `$itemTitle` as b6.w_2
                val assignedRequest = holder.a
                if (assignedRequest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("requestBuilder")
                    throw NullPointerException()
                }
                // A new job starts only when the holder still has the request captured here; a
                // stale request does nothing.
                if (assignedRequest == loadRequest) {
                    z6.e_2.a("", holder.Z == null)
                    val coroutineScope: E_2 = holder.getCoroutineScope()
                    N_2.a
                    val mainContext = gc.o_2.a.f
                    holder.Z = F_2.x(
                        gc.e_2(coroutineScope.f().q(mainContext)),
                        null,
                        0,
                        b6.t_2(holder, loadRequest, null),
                        3,
                    )
                }
                Unit
            }
            18 -> {
                ((`$itemTitle` as c1.c_2).c as Function1<c1.d_2?, *>).invoke(
                    `$onCoinsClick` as c1.d_2?,
                )
                Unit
            }
            19 -> {
                (`$itemTitle` as com.bumptech.glide.l).f(
                    `$onCoinsClick` as c6.c_2?,
                )
                Unit
            }
            20 -> {
                (`$itemTitle` as Ref.ObjectRef<Any?>).element = (`$onCoinsClick` as d1.p_2).s0()
                Unit
            }
            21 -> {
                val selectionRef = `$itemTitle` as Ref.ObjectRef<Any?>
                val selection = (selectionRef.element as z4.e_2).a
                Hb.g_2.f("multiselect_scripts_delete_dialog_confirmed", mapOf(Pair("script_count", selection.a.count())), 4)
                val scriptsFragment = `$onCoinsClick` as e7.v_2
                val asList = (selectionRef.element as z4.e_2).a
                val listDelete = ArrayList<UUID>(Eb.p_2.F(asList, 10))
                val iterator = asList.a.iterator()
                // Every selected string must parse as a UUID; a malformed one makes
                // UUID.fromString throw before the delete job starts.
                while (iterator.hasNext()) {
                    listDelete.add(
                        UUID.fromString(
                            iterator.next() as String?,
                        ),
                    )
                }
                val ids = Eb.n_2.r0(listDelete)
                val viewModel = scriptsFragment.U()
                val clearSelection = Z6.o_2(selectionRef, 2)
                F_2.x(X_2.k(viewModel), null, 0, e7.z_2(viewModel, ids, clearSelection, null), 3)
                Unit
            }
            22 -> {
                val repository = (`$itemTitle` as app.zalvalix.scripts.A_2).a
                val query = `$onCoinsClick` as String?
                val dao = repository.a
                B4.x_2.Z
                val statement = Dc.l.d(
                    2,
                    "SELECT uuid, substr(title, 0, 100) as title, substr(description, 0, 1000) as description FROM scripts WHERE title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%' ORDER BY modified_at DESC",
                )
                // The same query fills both placeholders, matching anywhere in title or
                // description; newest modified rows come first.
                statement.m(1, query)
                statement.m(2, query)
                F6.a_2(statement, dao.a as ZalvalixDatabase, arrayOf("scripts"))
            }
// ---- first commit lines 355-357 ----
                Hb.g_2.f("sign_out_confirmed", null, 6)
                val authViewModel = d7.j_2.d
                val application = (`$itemTitle` as SettingsFragment).M().application
// ---- first commit lines 359-359 ----
                    (application as ZalvalixApplication).credentialManager.getValue() as H2.k_2
// ---- first commit lines 363-366 ----
                FirebaseAuth.getInstance().b()
                Toast.makeText(context, "Signed out", 0).show()
                Hb.g_2.f("signed_out", null, 6)
                F_2.x(X_2.k(authViewModel), null, 0, d7.i_2(credentialManager, null), 3)
// ---- first commit lines 369-398 ----
            24 -> {
                val clip = `$itemTitle` as l2.g_2
                val fragment = `$onCoinsClick` as VideoEditorBottomSheetFragment
                val state = fragment.getViewModel().q.getValue() as app.videoplayer.A_2
                val target = state.g?.a ?: 0L
                clip.A(target)
                Unit
            }
            25 -> x9.b_2.g(
                `$itemTitle` as String?,
                oc.c_2.d,
                arrayOf<oc.g_2>(),
                mc.e_2(`$onCoinsClick` as mc.f_2?, 1),
            )
            26 -> {
                (`$itemTitle` as dc.f_2).m(`$onCoinsClick`)
                Unit
            }
            27 -> {
                (`$itemTitle` as Ref.ObjectRef<Any?>).element = x1.f_2.i(`$onCoinsClick` as P_2?, Q_2.a)
                Unit
            }
            28 -> {
                (`$itemTitle` as o4.l).e(`$onCoinsClick` as o4.j_2?)
                Unit
            }
            else -> {
                (`$itemTitle` as l7.z_2).invoke(`$onCoinsClick` as n7.q_2?)
                Unit
            }
