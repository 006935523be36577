package app.imaging

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import app.video.events.ExportEvent
import app.video.events.ExportProgress
import com.linkedin.android.litr.TransformationListener
import com.linkedin.android.litr.analytics.TrackTransformationInfo

/**
 * Listens to one export and relays it to callback as export events: progress, then success with
 * the output uri (its pending flag cleared from API 29) or failure.
 */
class ImageRequest : TransformationListener {
    var activity: Context? = null
    var callback: ((Any) -> Unit)? = null
    var outputFileUri: Uri? = null

    override fun onStarted(id: String) {
        callback?.invoke(ExportProgress(0.0f))
    }

    override fun onProgress(id: String, progress: Float) {
        callback?.invoke(ExportProgress(progress))
    }

    override fun onCompleted(id: String, trackTransformationInfos: List<TrackTransformationInfo>?) {
        val uri = outputFileUri!!
        if (Build.VERSION.SDK_INT >= 29) {
            activity!!.contentResolver.update(uri, ContentValues().apply { put("is_pending", 0) }, null, null)
        }
        callback?.invoke(ExportEvent.Success(uri.toString()))
    }

    override fun onCancelled(id: String, trackTransformationInfos: List<TrackTransformationInfo>?) {
        fail(id, null)
    }

    override fun onError(id: String, cause: Throwable?, trackTransformationInfos: List<TrackTransformationInfo>?) {
        fail(id, cause)
    }

    /** Reports the failure; the unfinished output entry is removed. */
    fun fail(id: String, cause: Throwable?) {
        outputFileUri?.let { activity?.contentResolver?.delete(it, null, null) }
        callback?.invoke(ExportEvent.Failure(cause?.message, cause))
    }
}
