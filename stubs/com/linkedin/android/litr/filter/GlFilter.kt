// Stand-in for LiTr's GL filter types (LiTr is not served): the crop is carried as a Transform;
// the stand-in renderer does not draw it.
package com.linkedin.android.litr.filter

import android.graphics.PointF

interface GlFilter

/** Size (scale) and position of the frame, plus rotation in degrees. */
class Transform(val size: PointF, val position: PointF, val rotation: Float)
