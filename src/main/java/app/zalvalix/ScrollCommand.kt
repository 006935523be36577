package app.zalvalix

/** Starts or stops the script's auto-scroll. */
sealed interface ScrollCommand {
    /** fromStart scrolls from the top of the script rather than from where it stands. */
    data class Start(val fromStart: Boolean) : ScrollCommand
    data object Stop : ScrollCommand
}
