/*
 * Chooses, by an integer selector, one projection of an untyped input, and the companion keeps one
 * shared instance for each selector from 0 to 16. Branches using as? return null when the input
 * has another type, while branches using as throw ClassCastException. Enum branches match on
 * ordinal, so reordering an enum's constants changes their results silently.
 */
package app.camera

import app.camera.ui.RecordingPhase

internal class CameraStateMapper private constructor(private val selector: Int) : (Any?) -> Any? {
    /**
     * Any selector above 15 reaches the else branch, and only 16 is created.
     */
    override fun invoke(input: Any?): Any? = when (selector) {
        0 -> {
            val state = input as? ZoomConfig
            state?.index
        }
        1 -> (input as TextState).length
        2 -> {
            val textState = input as TextState
            // For example, cornerRadius 8 and scaleFactor 2 give 16.
            textState.cornerRadius * textState.scaleFactor
        }
        3 -> (input as? TimerInfo)?.statusFlags
        4 -> {
            val phase = input as RecordingPhase
            // Branches follow the declaration order of RecordingPhase
            when (phase.ordinal) {
                // Only ordinals 0 and 4 give true, and an ordinal above 5 throws.
                0 -> true
                1, 2, 3 -> false
                4 -> true
                5 -> false
                else -> throw NoWhenBranchMatchedException()
            }
        }
        5 -> {
            val state = input as CaptureState
            // Branches follow the declaration order of CaptureState
            when (state.ordinal) {
                // CaptureState ordinals 0 to 11 are covered here, and a higher ordinal throws. For
                // example, ordinal 5 gives COUNTING_DOWN.
                0, 1, 3, 10, 11 -> RecordingPhase.IDLE
                2, 8, 9 -> RecordingPhase.RECORDING
                4, 6, 7 -> RecordingPhase.PENDING_RECORDING
                5 -> RecordingPhase.COUNTING_DOWN
                else -> throw NoWhenBranchMatchedException()
            }
        }
        6 -> (input as? TimerInfo)?.countdown
        // Enum constants are single instances, so an identity check works as an equality check.
        7 -> input as CaptureState === CaptureState.COUNTING_DOWN
        8 -> (input as? TimerInfo)?.label
        9 -> {
            val state = input as CaptureState
            when (state.ordinal) {
                0, 1, 3, 10, 11 -> false
                // This yields true exactly where selector 5 would give a phase other than IDLE.
                2, 4, 5, 6, 7, 8, 9 -> true
                else -> throw NoWhenBranchMatchedException()
            }
        }
        10 -> input as CaptureState === CaptureState.OPENING
        11 -> input as Boolean
        12 -> input as CaptureState
        13 -> {
            val timer = input as? TimerInfo
            if (timer != null) {
                Triple(timer.token, timer.countdown, timer.timerValue)
            } else null
        }
        14 -> {
            val tokenTime = input as? Triple<*, *, *>
            if (tokenTime != null) {
                // Given (["a","b","c"], 1, t), this returns ("b", t), and an index outside the
                // list throws.
                Pair((tokenTime.first as List<*>)[(tokenTime.second as Number).toInt()], tokenTime.third)
            } else null
        }
        15 -> (input as? TimerInfo)?.timerValue
        else -> {
            val state = input as TextState
            val status = state.length
            // A length that is not a FlagStatus always gives false.
            state.previewReady != null && status is FlagStatus && !status.flag
        }
    }

    /**
     * Because the constructor is private, these are the only instances.
     */
    companion object {
        val selectTokenIndex = CameraStateMapper(0)
        val selectLiveFlag = CameraStateMapper(1)
        val selectProgress = CameraStateMapper(2)
        val selectStatusFlags = CameraStateMapper(3)

        val selectEnumMap = CameraStateMapper(4)
        val selectPhase = CameraStateMapper(5)
        val selectCountdown = CameraStateMapper(6)
        val selectRecordingFlag = CameraStateMapper(7)
        val selectStateValue = CameraStateMapper(8)
        val selectNotIdle = CameraStateMapper(9)
        val selectOpening = CameraStateMapper(10)
        val selectBoolean = CameraStateMapper(11)
        val selectIdentity = CameraStateMapper(12)

        val selectTriple = CameraStateMapper(13)
        val unpackTriple = CameraStateMapper(14)
        val selectTimerValue = CameraStateMapper(15)
        val selectTextFlag = CameraStateMapper(16)
    }
}
