/*
 * Writes two scripts and a video through services held by ZalvalixApplication, reads them back by
 * uuid, by search and by uri, then deletes them and checks they are gone. It also marks several
 * preferences through app.appComponent and saves a camera index through app.notifier. It then
 * reads all of these back through newly built UuidDataStore and CameraPreferences objects. The
 * values therefore have to come from storage, not from the objects that wrote them.
 */
package com.brilenix.zalvalix.database

import android.graphics.Rect
import android.net.Uri
import app.camera.CameraPreferences
import app.crop.CropInfo
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity
import app.onboarding.UuidDataStore
import app.zalvalix.storage.Script
import com.brilenix.zalvalix.ZalvalixApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID

/** The scripts and videos tables and the preferences, through the services ZalvalixApplication builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZalvalixApplication::class)
class StorageTest {
    private val app = RuntimeEnvironment.getApplication() as ZalvalixApplication

    @Test
    fun savesFindsAndDeletesScriptsAndVideos() = runBlocking {
        val scripts = app.repository
        // app.billing is used here for video inserts and its videoDao.
        val videos = app.billing
        val news = Script(UUID.randomUUID(), "Morning news", "Weather first", 1L, 1L, null)
        val cooking = Script(UUID.randomUUID(), "Cooking show", "Pasta", 2L, 2L, null)
        scripts.insertScript(news)
        scripts.insertScript(cooking)
        assertEquals(cooking, scripts.getScriptByUuid(cooking.uuid))
        // Searching news finds only the news script: neither Cooking show nor Pasta contains it.
        assertEquals(listOf(news.uuid), scripts.scriptDao.search("news").map { it.uuid })

        val uri = Uri.parse("content://media/external/video/media/7")
        // The video links to the news script by uuid and carries trim and crop values, so the
        // equality check below covers their round trip through the table.
        val video = VideoDbEntity(uri, 9000L, TrimInfo(1500L, null), CropInfo(Rect(0, 10, 720, 1290)), 3L, 3L, news.uuid)
        videos.insertVideo(video)
        assertEquals(video, videos.videoDao.getVideoByUri(uri))

        // Both scripts go in one call by uuid list; the video is removed through videosCleared
        // with its uri.
        scripts.scriptDao.deleteByUuids(listOf(news.uuid, cooking.uuid))
        videos.videoDao.videosCleared(listOf(uri))
        assertNull(scripts.getScriptByUuid(news.uuid))
        assertNull(scripts.getScriptByUuid(cooking.uuid))
        assertNull(videos.videoDao.getVideoByUri(uri))
    }

    @Test
    fun markedPreferencesAreReadBackThroughANewStore() = runBlocking {
        val store = app.appComponent
        val userId = store.getOrCreateUuid()
        store.setWelcomeTutorialCompleted()
        store.setInstallReferrerSet()
        store.resetTimestamp()
        app.notifier.value.saveQualityIndexForCamera(2)

        // A second store over the same context must return the stored uuid rather than make a new
        // one.
        val again = UuidDataStore(app)
        assertEquals(userId, again.getOrCreateUuid())
        assertTrue(again.isWelcomeTutorialCompleted())
        assertTrue(again.isInstallReferrerSet())
        assertTrue(again.isStale(60_000L))
        // The index written through app.notifier is read back by a separately built
        // CameraPreferences.
        assertEquals(2, CameraPreferences(app).loadCapabilityIndex())
    }
}
