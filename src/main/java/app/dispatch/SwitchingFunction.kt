/*
 * Wraps two unrelated behaviours behind one Function1, and caseId picks the branch. Each branch
 * casts the three constructor captures to different types, so the captures must match the branch
 * or a ClassCastException is thrown. Case 7 fills a gallery card: it hides the bottom layout,
 * writes the trimmed length as mm:ss, loads the video's first frame with Glide and sets a click
 * listener. Case 22 runs only for a PreparingToExport state. It checks storage permission on older
 * Android, creates the output location, and builds an optional crop transform and loop range. It
 * then builds one transcoding job per audio or video track and hands them to a MediaTransformer.
 */
package app.dispatch

import android.content.ContentValues
import android.content.Context
import android.graphics.PointF
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.brilenix.zalvalix.R
import app.common.AppUtils
import app.imaging.ImageRequest
import app.util.ExportException
import app.video.events.ExportPermissionRequest
import app.video.state.VideoEditorUiState
import app.videoplayer.PreparingToExport
import com.linkedin.android.litr.MediaTransformer
import com.linkedin.android.litr.TrackTransform
import com.linkedin.android.litr.codec.Decoder
import com.linkedin.android.litr.codec.Encoder
import com.linkedin.android.litr.codec.MediaCodecDecoder
import com.linkedin.android.litr.codec.MediaCodecEncoder
import com.linkedin.android.litr.exception.MediaTargetException
import com.linkedin.android.litr.exception.TrackTranscoderException
import com.linkedin.android.litr.filter.GlFilter
import com.linkedin.android.litr.filter.Transform
import com.linkedin.android.litr.filter.video.gl.DefaultVideoFrameRenderFilter
import com.linkedin.android.litr.io.MediaExtractorMediaSource
import com.linkedin.android.litr.io.MediaMuxerMediaTarget
import com.linkedin.android.litr.io.MediaRange
import com.linkedin.android.litr.render.AudioRenderer
import com.linkedin.android.litr.render.GlVideoRenderer
import com.linkedin.android.litr.render.Renderer
import com.linkedin.android.litr.utils.MediaFormatUtils
import com.linkedin.android.litr.utils.TranscoderUtils
import java.util.Collections
import java.util.UUID
import kotlin.math.roundToInt
import android.widget.ImageView
import android.widget.LinearLayout
import app.gallery.GalleryListVideoProjection
import app.scripts.list.ImageLoadListener
import app.scripts.list.ItemClickListener
import app.scripts.list.ScriptCardViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import databinding.CardBinding
import java.util.Locale
import kotlin.math.roundToLong

/* One-argument function whose behaviour is picked by caseId and works on the three captured values. */
class SwitchingFunction(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {

    /**
     * Case 7, unmatched ids and early exits in case 22 all return Unit; only an export that gets
     * past the permission check and output creation returns the MediaTransformer instance.
     */
    override fun invoke(o1: Any?): Any? {
        return when (caseId) {
            7 -> { // Binds a video item to its card
                val binding = o1 as CardBinding
                val item = secondCapture as GalleryListVideoProjection
                val trimInfo = item.trimInfo
                val thumbnail = binding.ivPreview
                val holder = firstCapture as ScriptCardViewHolder
                val itemView = holder.itemView
                // The loop covers only the bottom layout; visibility 4 is View.INVISIBLE, so the
                // layout still takes up its space in the card.
                for (layout in listOf<LinearLayout>(binding.vBottomLayout)) {
                    layout.setVisibility(4)
                }
                // A missing trim start counts from 0 and a missing trim end falls back to the full
                // duration, so an untrimmed item shows its whole length.
                val start = trimInfo.startMillis ?: 0L
                val end = trimInfo.endMillis ?: item.duration
                // The length is rounded to whole seconds before it is split. Start 1500 and end
                // 76400 give 74900 ms, which is 74.9 s, rounded to 75 and shown as 01:15. Minutes
                // are not capped, so 3600 s reads 60:00.
                val totalSeconds = ((end - start).toFloat() / 1000).roundToLong()
                val seconds = totalSeconds % 60
                val minutes = totalSeconds / 60
                binding.tvBadgeMark.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds))
                val context = thumbnail.context
                // Decodes the frame at time 0 as the thumbnail, cross-fades it in over 25 ms and
                // centre-crops it; ImageLoadListener is given the holder and binding so it can
                // react to the load result.
                Glide.with(context)
                    .load(item.uri)
                    .apply(RequestOptions().set(VideoDecoder.TARGET_FRAME, 0L))
                    .transition(DrawableTransitionOptions().crossFade(25))
                    .transform(CenterCrop())
                    .listener(ImageLoadListener(holder, binding))
                    .into(thumbnail)
                // The third capture must be a (GalleryListVideoProjection, ImageView) -> Unit
                // callback; the listener receives it together with the item and the binding.
                itemView.setOnClickListener(@Suppress("UNCHECKED_CAST") ItemClickListener(thirdCapture as (GalleryListVideoProjection, ImageView) -> Unit, item, binding))
                Unit
            }
            22 -> { // Starts exporting the video when the state asks for it
                @Suppress("UNCHECKED_CAST") val callback = thirdCapture as (Any) -> Unit
                val context = secondCapture as Context
                val state = firstCapture as VideoEditorUiState
                // Any state other than PreparingToExport returns Unit with no side effects.
                if (state !is PreparingToExport) {
                    Unit
                } else {
                    val sdkInt = Build.VERSION.SDK_INT
                    // Below API 29, writing to shared Movies storage needs WRITE_EXTERNAL_STORAGE.
                    // A result other than 0 (PERMISSION_GRANTED) sends
                    // ExportPermissionRequest(false) through the callback and starts nothing.
                    if (sdkInt < 29 && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        callback.invoke(ExportPermissionRequest(false))
                        Unit
                    } else {
                        val dispatcher = MediaTransformer(context)
                        // The export id and the file name come from two separate random UUIDs, so
                        // the job id does not match the file name.
                        val exportId = UUID.randomUUID().toString()
                        val fileName = "${UUID.randomUUID()}.mp4"
                        val outputUri: Uri
                        // From API 26 the output is a MediaStore row; if the insert returns null,
                        // ExportException is raised before any transcoding starts.
                        if (sdkInt >= 26) {
                            val relativePath = Environment.DIRECTORY_MOVIES + "/" + context.getString(R.string.app_name)
                            val values = ContentValues()
                            values.put("_display_name", fileName)
                            values.put("mime_type", "video/mp4")
                            // The relative_path and is_pending columns are used only from API 29,
                            // which places the file under Movies/<app name> and marks it pending;
                            // on API 26 to 28 the row has just a name and a type.
                            if (sdkInt >= 29) {
                                values.put("is_pending", 1)
                                values.put("relative_path", relativePath)
                            }
                            outputUri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                                ?: throw ExportException("Failed to create output video uri")
                        } else {
                            // Below API 26 the file goes straight into the public Movies
                            // directory, without the app-name subfolder.
                            val moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                            outputUri = Uri.fromFile(moviesDir.resolve(fileName))
                        }
                        val loopRegion = state.loopRegion
                        val sourceFileUri = state.sourceFileUri
                        val cropInfo = state.cropInfo
                        val loopStart = loopRegion.startMillis
                        // Loop bounds are kept in milliseconds, the range in microseconds
                        val loopRange = if (loopStart == null && loopRegion.endMillis == null) {
                            null
                        } else {
                            // If either bound is set, a missing start becomes 0 and a missing end
                            // becomes the original duration. Start 2000 ms with no end on a 10000
                            // ms video gives MediaRange(2000000, 10000000) in microseconds.
                            MediaRange(
                                (loopStart ?: 0L) * 1000L,
                                1000L * (state.loopRegion.endMillis ?: state.originalVideoDurationMillis),
                            )
                        }
                        val filters: List<GlFilter>?
                        val outputFormat: MediaFormat?
                        val cropRect = cropInfo?.rect
                        // Without a crop rect no filter or output format is built, and video
                        // tracks get null for both.
                        if (cropRect != null) {
                            val trackSource = MediaExtractorMediaSource(context, Uri.parse(sourceFileUri), MediaRange(0L, Long.MAX_VALUE))
                            val sourceFormat = AppUtils.readTrackFormat(trackSource).format
                            val width = sourceFormat.getInteger("width")
                            val height = sourceFormat.getInteger("height")
                            // Rotation is rounded to quarter turns, and odd turns count as swapped
                            // axes. 90 gives 1 and 270 gives 3 (rotated), while 0 and 180 give 0
                            // and 2 (not rotated). The sizes below are then taken in the displayed
                            // orientation.
                            val rotated = sourceFormat.containsKey("rotation-degrees") &&
                                (sourceFormat.getInteger("rotation-degrees") / 90.0f).roundToInt() % 2 != 0
                            val left = cropRect.left
                            val top = cropRect.top
                            val right = cropRect.right
                            val bottom = cropRect.bottom
                            val cropWidth = right - left
                            val cropHeight = bottom - top
                            val sourceWidth = (if (rotated) height else width).toFloat()
                            // Scale is source size over crop size, so a crop of half the width
                            // doubles the frame horizontally and the crop fills the output.
                            val scaleX = sourceWidth / cropWidth
                            val sourceHeight = (if (!rotated) height else width).toFloat()
                            val scaleY = sourceHeight / cropHeight
                            // For a 1920x1080 unrotated source cropped from 480,270 to 1440,810,
                            // the crop is 960x540. Scale is 2 by 2, translateX is (960-480)/1920*2
                            // = 0.5 and translateY is (540-270)/1080*2 = 0.5.
                            val translateX = (sourceWidth * 0.5f - left) / sourceWidth * scaleX
                            val translateY = (0.5f * sourceHeight - top) / sourceHeight * scaleY
                            val effect = Transform(PointF(scaleX, scaleY), PointF(translateX, translateY), 0f)
                            filters = Collections.singletonList(DefaultVideoFrameRenderFilter(effect))
                            // Encoders need even dimensions
                            val evenWidth = cropWidth - cropWidth % 2
                            // An odd value loses its remainder of 1, so a crop width of 961
                            // becomes 960 while a height of 540 stays 540.
                            val evenHeight = cropHeight - cropHeight % 2
                            // Width and height swap back for rotated sources, so the output format
                            // is set in the track's stored orientation; a displayed 540x960 crop
                            // of a 90-degree video gives a 960x540 format.
                            val size = if (rotated) Pair(evenHeight, evenWidth) else Pair(evenWidth, evenHeight)
                            val outputWidth = size.first
                            val outputHeight = size.second
                            // Reads the track format a second time from the same source to get the
                            // track index used for bitrate estimation.
                            val formatInfo = AppUtils.readTrackFormat(trackSource)
                            val trackFormat = formatInfo.format
                            val trackIndex = formatInfo.trackIndex
                            val mime = trackFormat.getString("mime")
                            // Keeps the source codec, falling back to video/avc when the track has
                            // no mime. It takes the bitrate estimate, key-frame interval (default
                            // 5) and frame rate (default 30) from the source.
                            val format = MediaFormat.createVideoFormat(mime ?: "video/avc", outputWidth, outputHeight)
                            format.setInteger("bitrate", TranscoderUtils.estimateVideoTrackBitrate(trackSource, trackIndex))
                            format.setInteger(
                                "i-frame-interval",
                                if (trackFormat.containsKey("i-frame-interval")) trackFormat.getInteger("i-frame-interval") else 5
                            )
                            format.setInteger("frame-rate", MediaFormatUtils.getFrameRate(trackFormat, 30).toInt())
                            // The probe source is released here; the transcoding jobs open their
                            // own source below, limited to the loop range.
                            trackSource.release()
                            outputFormat = format
                        } else {
                            filters = null
                            outputFormat = null
                        }
                        val sourceUri = Uri.parse(sourceFileUri)
                        val request = ImageRequest()
                        request.activity = context
                        request.callback = callback
                        request.outputFileUri = outputUri
                        // No loop range means the whole file, 0 to Long.MAX_VALUE.
                        val selection = loopRange ?: MediaRange(0L, Long.MAX_VALUE)
                        try {
                            val source = MediaExtractorMediaSource(context, sourceUri, selection)
                            val extractor = source
                            // The first pass only counts audio and video tracks, because the muxer
                            // target needs its track count when it is created.
                            var supportedTracks = 0
                            for (i in 0 until extractor.trackCount) {
                                val trackFormat = extractor.getTrackFormat(i)
                                if (isTrackSupported(if (trackFormat.containsKey("mime")) trackFormat.getString("mime") else null)) {
                                    supportedTracks++
                                }
                            }
                            // The value 1 is passed to the muxer for VP8 or VP9 output, matching
                            // MediaMuxer's WebM output format, and 0 matches MP4. Without a crop
                            // the output format is null, so this stays 0.
                            val vpCodec = if (outputFormat != null && outputFormat.containsKey("mime") &&
                                (TextUtils.equals(outputFormat.getString("mime"), "video/x-vnd.on2.vp9") ||
                                    TextUtils.equals(outputFormat.getString("mime"), "video/x-vnd.on2.vp8"))
                            ) 1 else 0
                            // A file with no audio or video track fails with NO_OUTPUT_TRACKS,
                            // which is routed to request.fail below.
                            if (supportedTracks <= 0) {
                                throw MediaTargetException(MediaTargetException.Error.NO_OUTPUT_TRACKS, outputUri, vpCodec, IllegalArgumentException("No output tracks left"))
                            }
                            val target = MediaMuxerMediaTarget(context, outputUri, supportedTracks, source.orientationHint, vpCodec)
                            val trackCount = extractor.trackCount
                            val jobs = ArrayList<TrackTransform>(trackCount)
                            for (trackIndex in 0 until trackCount) {
                                val trackFormat = extractor.getTrackFormat(trackIndex)
                                val mime = if (trackFormat.containsKey("mime")) trackFormat.getString("mime") else null
                                if (isTrackSupported(mime)) {
                                    // jobs.size numbers output tracks densely over supported
                                    // tracks only: source tracks video 0, metadata 1 and audio 2
                                    // map to outputs 0 and 1.
                                    val jobIndex = jobs.size
                                    val trackOutputFormat: MediaFormat?
                                    val decoder: Decoder?
                                    val renderer: Renderer?
                                    val encoder: Encoder?
                                    if (mime!!.startsWith("video")) {
                                        decoder = MediaCodecDecoder()
                                        renderer = GlVideoRenderer(filters)
                                        encoder = MediaCodecEncoder()
                                        trackOutputFormat = outputFormat
                                    } else {
                                        // An audio track gets a renderer bound to its own encoder
                                        // and no output format.
                                        if (mime.startsWith("audio")) {
                                            val audioEncoder = MediaCodecEncoder()
                                            val audioDecoder = MediaCodecDecoder()
                                            renderer = AudioRenderer(audioEncoder)
                                            decoder = audioDecoder
                                            encoder = audioEncoder
                                        } else {
                                            decoder = null
                                            encoder = null
                                            renderer = null
                                        }
                                        trackOutputFormat = null
                                    }
                                    jobs.add(TrackTransform(trackIndex, jobIndex, decoder, encoder, source, target, renderer, trackOutputFormat))
                                }
                            }
                            // Starts the transform under the export id, with the request passed as
                            // the listener argument.
                            dispatcher.transform(exportId, jobs, request, 100)
                        } catch (e: TrackTranscoderException) {
                            // Transcoder errors and target errors both go to request.fail with the
                            // export id instead of propagating; ExportException from the
                            // MediaStore insert is not caught here.
                            request.fail(exportId, e)
                        } catch (e: MediaTargetException) {
                            request.fail(exportId, e)
                        }
                        // The transformer is this branch's result, so the caller receives it
                        // whether the jobs were started or setup failed inside the try.
                        dispatcher
                    }
                }
            }
            else -> Unit
        }
    }

    /** Tracks the muxer can take: video and audio. */
    private fun isTrackSupported(mime: String?) = mime != null && (mime.startsWith("video") || mime.startsWith("audio"))
}
