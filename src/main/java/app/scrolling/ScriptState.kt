package app.scrolling

/** The script the teleprompter shows: none, or one with text. */
sealed class ScriptState

data object NoScript : ScriptState()
