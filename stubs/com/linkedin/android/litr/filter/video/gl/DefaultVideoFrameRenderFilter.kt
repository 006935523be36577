// Stand-in for LiTr's DefaultVideoFrameRenderFilter (LiTr is not served): holds the frame transform.
package com.linkedin.android.litr.filter.video.gl

import com.linkedin.android.litr.filter.GlFilter
import com.linkedin.android.litr.filter.Transform

class DefaultVideoFrameRenderFilter(val transform: Transform) : GlFilter
