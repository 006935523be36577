package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.dialog.DialogUtils
import app.ui.shape.ShapeModifiers

object PremiumDialog {
    val spacing: Dp = Dp(10f)

    fun DialogContent(itemName: String, count: Int, onClose: () -> Unit, onConfirm: () -> Unit, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1952708878)
        var int3 = changed
        // Each parameter owns a 3-bit field (14, 112, 896, 7168); when the caller left it 0, the
        // composer is asked and 4/2, 32/16, 256/128 or 2048/1024 marks it changed or unchanged.
        if ((changed and 14) == 0) {
            int3 = (if (composer.changed(itemName)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            int3 = int3 or (if (composer.changed(count)) 32 else 16)
        }
        if ((changed and 896) == 0) {
            int3 = int3 or (if (composer.changedInstance(onClose)) 256 else 128)
        }
        if ((changed and 7168) == 0) {
            int3 = int3 or (if (composer.changedInstance(onConfirm)) 2048 else 1024)
        }
        // 5851 masks bit 0 and two bits of each field; 1170 is 2+16+128+1024, so the body is
        // skipped only when all four parameters are unchanged.
        if ((int3 and 5851) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val shape = z0.i_2.b(15f)
            val modifier = ShapeModifiers.withShape(Modifier, shape)
            composer.startReplaceableGroup(-1510489919)
            // The close wrapper is rebuilt only when onClose is flagged as changed.
            val onCloseChanged = (int3 and 896) == 256
            var lambda = composer.rememberedValue()
            if (onCloseChanged || lambda === Composer.Empty) {
                lambda = ActionWrapper(kind = 0, action = onClose)
                composer.updateRememberedValue(lambda)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            DialogUtils.SettingsSectionDialog(
                lambda as () -> Any?,
                U0.c_2.c(-828813510, composer, D0.S_2(onConfirm, onClose)),
                modifier,
                U0.c_2.c(617767356, composer, ScreenSectionContent(kind = 0, action = onClose)),
                U0.c_2.c(1341057789, composer, DeleteConfirmText(count, itemName, 0)),
                U0.c_2.c(2064348222, composer, DeleteConfirmText(count, itemName, 1)),
                null, 0L, 0L, null,
                composer, 224304, 960,
            )
        }
        // Registers a restart lambda with the same arguments so this dialog can recompose on its
        // own.
        composer.endRestartGroup()?.updateScope(ComposeLambdaWrapper(itemName, count, onClose, onConfirm, changed))
    }
}
