package app.scripts.data

import app.gallery.ProgressDao

/**
 * Repository for video data.
 */
class VideoRepository(private val videoDao: ProgressDao)
