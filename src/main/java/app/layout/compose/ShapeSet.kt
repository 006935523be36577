/*
 * Holds three z0.a_2 values that compare, hash and print as a unit, with toString labelling them
 * "Shapes".
 */
package app.layout.compose

class ShapeSet(
    val small: z0.a_2,
    val medium: z0.a_2,
    val large: z0.a_2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeSet) return false

        return small == other.small &&
            medium == other.medium &&
            large == other.large
    }

    override fun hashCode(): Int {
        // Combines the fields in the same order that equals compares them, so equal sets always
        // hash equally.
        var result = small.hashCode()
        result = (31 * result) + medium.hashCode()
        result = (31 * result) + large.hashCode()
        return result
    }

    override fun toString(): String =
        "Shapes(" +
            "small=$small, " +
            "medium=$medium, " +
            "large=$large" +
            ')'

    /**
     * By default, small and medium come from z0.i_2.b(4) and large comes from z0.i_2.b(0).
     */
    constructor() : this(
        z0.i_2.b(4), z0.i_2.b(4), z0.i_2.b(0)
    )
}
