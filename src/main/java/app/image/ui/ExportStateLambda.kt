/*
 * Holds the snackbar, loading, error, message, config and callback values so that each call with a
 * composer passes them unchanged to c_2.e, together with M0.d_2.W(196609) and flags.
 */
package app.image.ui

import M0.m
import U0.b_2
import com.bumptech.glide.c_2
import config.ItemConfig

class ExportStateLambda(
    private val showSnackbar: Boolean,
    private val isLoading: Boolean,
    private val isError: Boolean,
    private val message: String,
    private val state: ItemConfig,
    private val callback: b_2,
    private val action: () -> Unit,
    changedFlags: Int,
    private val flags: Int,
) : Function2<m, Int, Unit> {
    override fun invoke(composer: m, changed: Int) {
        c_2.e(
            showSnackbar,
            isLoading,
            isError,
            message,
            state,
            callback,
            action,
            composer,
            M0.d_2.W(196609),
            flags
        )
    }
}
