package app.pipeline

class ListFilter(
    val source: List<Any?>,
    val target: ArrayList<Any?>
) {
    suspend fun filter(value: Any?): Any? {
        // value is returned only for an empty source; any element makes the call throw.
        var current = value
        val it = source.iterator()
        while (it.hasNext()) {
            // Any non-null element fails the cast.
            if (it.next() != null) throw ClassCastException()
            // A null element fails the check with a NullPointerException.
            val accepted: Boolean = throw NullPointerException()
            if (accepted) {
                target.add(PlaceholderSuspend())
                current = throw NullPointerException()
            }
        }
        return current
    }
}
