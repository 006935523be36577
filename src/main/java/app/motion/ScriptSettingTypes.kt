package app.motion

import app.camera2.TextAlignment

/** The +/- buttons of the scroll speed. */
enum class SpeedStep { DECREASE, INCREASE }

/** The alignment in use and the ones offered, in chip order. */
data class TextAlignmentInfo(val alignment: TextAlignment, val alignments: List<TextAlignment>)
