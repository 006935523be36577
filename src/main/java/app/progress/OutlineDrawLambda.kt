/*
 * Builds a closed outline on the Q_2 argument from corner radius r, offset total and two values
 * read from the e1.f_2 size through e1.f_2.d and e1.f_2.b. injectJs picks one of two call
 * sequences that mirror each other left to right, each starting on the top edge and ending back at
 * its top corner.
 */
package app.progress

import app.zalvalix.util2.PointUtils
import app.zalvalix.util2.ZalvalixUtils
import f1.Q_2

class OutlineDrawLambda(val r: Float, val total: Float, val injectJs: Int) :
    Function3<Q_2, e1.f_2, S1.k_2, Unit> {
    override fun invoke(CanvasWrapper: Q_2, shapeSize: e1.f_2, tmp: S1.k_2) {
        // Case 0 starts at x = r and centres its corners on x = r or x = d(size), while any other
        // value starts at d(size) - r and centres them on d(size) - r or 0.
        when (injectJs) {
            0 -> {
                val size = shapeSize.a
                // A Q_2 that is not an f1.k_2 makes this cast throw ClassCastException.
                val path = CanvasWrapper as f1.k_2
                path.g(r, 0f)
                path.c(ZalvalixUtils.inflateRect(r, PointUtils.point(r, r)), -90f, -90f)
                path.f(0f, e1.f_2.b(size) - r)
                path.c(ZalvalixUtils.inflateRect(r, PointUtils.point(r, e1.f_2.b(size) - r)), -180f, -90f)
                path.f(e1.f_2.d(size), e1.f_2.b(size))
                // The last two corner centres sit total further in from each end: with r = 4 and
                // total = 10 their y values are b(size) - 14 and 14.
                path.c(ZalvalixUtils.inflateRect(r, PointUtils.point(e1.f_2.d(size), (e1.f_2.b(size) - r) - total)), 90f, 90f)
                path.f(e1.f_2.d(size) - r, r)
                path.c(ZalvalixUtils.inflateRect(r, PointUtils.point(e1.f_2.d(size), total + r)), 180f, 90f)
                path.f(e1.f_2.d(size), 0f)
                path.d()
            }

            else -> {
                val size = shapeSize.a
                val path = CanvasWrapper as f1.k_2
                path.g(e1.f_2.d(size) - r, 0f)
                path.c(ZalvalixUtils.inflateRect(r, PointUtils.point(e1.f_2.d(size) - r, r)), -90f, 90f)
                path.f(e1.f_2.d(size), e1.f_2.b(size) - r)
                path.c(ZalvalixUtils.inflateRect(r, PointUtils.point(e1.f_2.d(size) - r, e1.f_2.b(size) - r)), 0f, 90f)
                path.f(0f, e1.f_2.b(size))
                path.c(ZalvalixUtils.inflateRect(r, PointUtils.point(0f, (e1.f_2.b(size) - r) - total)), 90f, -90f)
                path.f(r, r)
                path.c(ZalvalixUtils.inflateRect(r, PointUtils.point(0f, total + r)), 0f, -90f)
                path.f(0f, 0f)
                path.d()
            }
        }
    }
}
