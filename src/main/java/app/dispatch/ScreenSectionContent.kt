package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.content.ContentScreens
import app.extras.ExtraLabels
import app.icons.SocialIcons
import app.labels.LabelLambda
import app.options.OptionLabels
import app.panels.PanelScreens
import app.sections.SectionScreens
import app.zalvalix.util.ZalvalixUtils

/**
 * Composable content chosen by kind; most kinds draw a labelled row or button that runs action
 * when clicked.
 */
class ScreenSectionContent(val kind: Int, val action: () -> Unit) : (Composer, Int) -> Unit {

    // The first argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(tag: Int, kind: Int, action: () -> Unit) : this(kind, action)

    override fun invoke(composer1: Composer, int: Int) {
        when (kind) {
            0 -> {
                if (skipsUnchanged(composer1, int)) return
                // Kinds 0, 2, 4, 13 and 14 share actionButton; each passes its own group key and
                // ActionWrapper kind.
                actionButton(z0.i_2.a(50), -1706598123, 1, composer1) { DismissButtonLabels.content }
            }
            // Delegating kinds ignore the incoming flags and pass a fixed value to the callee.
            1 -> SectionScreens.ActionSection(action, composer1, updateChangedFlags(1))
            2 -> {
                if (skipsUnchanged(composer1, int)) return
                actionButton(z0.i_2.a(50), -300531484, 3, composer1) { ActionButtonLabels.content }
            }
            3 -> PanelScreens.ActionPanel(action, composer1, updateChangedFlags(7))
            4 -> {
                if (skipsUnchanged(composer1, int)) return
                actionButton(z0.i_2.a(50), 734897162, 10, composer1) {
                    U0.c_2.c(186130147, composer1, LabelLambda(3))
                }
            }
            5 -> SectionScreens.CallbackSection(action, composer1, updateChangedFlags(1))
            6 -> {
                if (skipsUnchanged(composer1, int)) return
                ZalvalixUtils.LabeledActionRow("Privacy policy", null, null, action, composer1, 6, 6)
            }
            7 -> {
                if (skipsUnchanged(composer1, int)) return
                ZalvalixUtils.LabeledActionRow("Cancel subscription", null, null, action, composer1, 6, 6)
            }
            8 -> {
                if (skipsUnchanged(composer1, int)) return
                // Kinds 8 and 10 show the same label.
                ZalvalixUtils.LabeledActionRow("Redeem code", null, null, action, composer1, 6, 6)
            }
            9 -> {
                if (skipsUnchanged(composer1, int)) return
                ZalvalixUtils.LabeledActionRow("Become premium member", null, null, action, composer1, 6, 6)
            }
            10 -> {
                if (skipsUnchanged(composer1, int)) return
                ZalvalixUtils.LabeledActionRow("Redeem code", null, null, action, composer1, 6, 6)
            }
            11 -> {
                if (skipsUnchanged(composer1, int)) return
                // Social rows add an icon and pass different flag arguments (390, 2) from the
                // plain rows.
                ZalvalixUtils.LabeledActionRow("Discord", null, SocialIcons.discordIcon, action, composer1, 390, 2)
            }
            12 -> {
                if (skipsUnchanged(composer1, int)) return
                ZalvalixUtils.LabeledActionRow("Instagram", null, SocialIcons.instagramIcon, action, composer1, 390, 2)
            }
            13 -> {
                if (skipsUnchanged(composer1, int)) return
                actionButton(z0.i_2.b(10f), 2012928418, 15, composer1) { OptionLabels.optionLabel }
            }
            14 -> {
                if (skipsUnchanged(composer1, int)) return
                actionButton(z0.i_2.b(10f), -2119002729, 17, composer1) { ExtraLabels.extraLabel }
            }
            else -> ContentScreens.ActionContent(action, composer1, updateChangedFlags(1))
        }
    }

    // Skips the group when nothing changed and recomposition may be skipped.
    private fun skipsUnchanged(composer: Composer, changed: Int): Boolean {
        // Equals 2 only when bit 1 is set and bits 0 and 3 are clear; the body runs in every other
        // case.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return true
        }
        return false
    }

    // Draws a button whose click handler is remembered for the current action.
    private fun actionButton(shape: z0.h_2, groupKey: Int, actionKind: Int, composer: Composer, content: () -> Any?) {
        val colors = D0.n_2.b(f1.x_2.f, composer, 5)
        // Each button kind uses its own group key, so its remembered click handler is stored in
        // its own slot.
        composer.startReplaceableGroup(groupKey)
        val actionChanged = composer.changed(action)
        var onClick = composer.rememberedValue()
        // The wrapper is rebuilt on first composition or when action changes, so a click never
        // runs an earlier action.
        if (actionChanged || onClick === Composer.Empty) {
            // None of the passed kinds is 5, 6 or 11, so this wrapper always throws on a null
            // action and returns Unit.
            onClick = ActionWrapper(actionKind, action)
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        Wc.d_2.c(onClick as () -> Any?, null, shape, colors, content(), composer, 350)
    }
}
