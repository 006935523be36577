/*
 * Configures a Glide request to decode one square frame of a video, count pixels per side, at the
 * point index/(max - 1) of the way through number.
 */
package app.progress

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions

class TransitionRequestLambda(
    val index: Int,
    val max: Int,
    val number: Long,
    val count: Int
) : Function1<RequestBuilder<*>, RequestBuilder<*>> {
    override fun invoke(requestBuilder: RequestBuilder<*>): RequestBuilder<*> {
        // Glide reads TARGET_FRAME in microseconds; index 2, max 5 and number 8000 give 2/4 × 8000
        // × 1000 = 4,000,000.
        val intervalMs = ((index.toDouble() / (max - 1) * number) * 1000).toLong()
        val options = RequestOptions().set(VideoDecoder.TARGET_FRAME, intervalMs)
        val size = count
        val fittedOptions = options.override(size, size)
        val request = requestBuilder.apply(fittedOptions)
        return request
    }
}
