// Stand-in for LiTr's TrackTransformationInfo (LiTr is not served): which source track was
// transformed and to what format.
package com.linkedin.android.litr.analytics

import android.media.MediaFormat

class TrackTransformationInfo(val sourceTrack: Int, val targetFormat: MediaFormat?)
