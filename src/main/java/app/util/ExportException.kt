package app.util

/** Export could not start, e.g. the output video entry was not created. */
class ExportException(message: String) : Exception(message)
