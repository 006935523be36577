package app.video.state

/**
 * The stored trim and crop: Loading until the video row arrives, then app.videoplayer.Loaded.
 */
abstract class VideoDataState {
    object Loading : VideoDataState()
}
