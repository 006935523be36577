/*
 * Immutable set of four c_2 corner values, plus a shared a_2 constant built from 0.0f. The
 * constructor takes top-left, bottom-left, top-right, bottom-right, which differs from the field
 * order, so argument order matters.
 */
package app.button;

import f9.a_2;
import f9.c_2;

public final class ShapeCorners {
    public static final a_2 zeroCorner = new a_2(0.0f);
    public final c_2 bottomLeftCorner;
    public final c_2 bottomRightCorner;
    public final c_2 topLeftCorner;
    public final c_2 topRightCorner;

    public ShapeCorners(c_2 topLeft, c_2 bottomLeft, c_2 topRight, c_2 bottomRight) {
        this.topLeftCorner = topLeft;
        this.topRightCorner = topRight;
        this.bottomRightCorner = bottomRight;
        this.bottomLeftCorner = bottomLeft;
    }
}
