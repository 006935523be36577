package com.brilenix.zalvalix

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The MainActivity instances a test starts. After the test it closes those still open and runs
 * [settle], so that their last work runs: Compose's frame clock outlives the test, and a frame left
 * scheduled when Robolectric resets the looper would never come, freezing later tests' screens.
 */
class StartedScreens(
    private val settle: () -> Unit = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) },
) : ExternalResource() {
    private val started = mutableListOf<ActivityController<MainActivity>>()

    fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }

    override fun after() {
        started.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        settle()
    }
}
