/*
 * Holds the inflate method of ExoPlayerStyledViewBinding as a function value taking an inflater,
 * an optional parent and an attach flag.
 */
package app.player.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ExoPlayerStyledViewBinding

/**
 * Inflates the ExoPlayer view binding.
 */
object ExoPlayerInflater {
    val inflater: (LayoutInflater, ViewGroup?, Boolean) -> ExoPlayerStyledViewBinding =
        ExoPlayerStyledViewBinding::inflate
}
