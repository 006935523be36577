/*
 * Watches the view model's job state. An error shows a failure message, and a running job at 100
 * percent or more waits, consumes the success and finishes the job.
 */
package app.zalvalix.editor

import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import kotlinx.coroutines.delay

class JobCollector(
    val fragment: VideoEditorBottomSheetFragment
) {

    suspend fun run() {

        fragment.viewModel.flowState.collect { job ->

            if (job is JobState.Error) {
                fragment.error(
                    "Job Failed",
                    "Project saved. Video generation failed."
                )
                return@collect
            }

            if (
                job is JobState.Running &&
                job.progress >= 100
            ) {

                // Because this is collect and not collectLatest, the 900 ms wait holds back any
                // newer job state until it ends.
                delay(900)

                fragment.viewModel.consumeJobSuccess()
                fragment.finishJob()
            }
        }
    }
}
