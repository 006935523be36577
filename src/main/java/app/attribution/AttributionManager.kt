/*
 * Exposes MeasurementManager operations as ResultFuture values. Each working method builds a new
 * scope on DispatcherHolder.dispatcher, runs one measurementManager call inside
 * CoroutineDelays.startAsync, and wraps the result with FutureConverter.toFuture. The
 * delete-records and web registration methods throw instead.
 */
package app.attribution

import android.net.Uri
import android.view.InputEvent
import concurrent.ResultFuture
import coroutines.CoroutineDelays
import coroutines.DispatcherHolder
import futures.FutureConverter
import measurement.DeletionRequest
import measurement.MeasurementManager
import measurement.WebSourceRequest
import measurement.WebTriggerRequest

class AttributionManager(val measurementManager: MeasurementManager) {
    // Deletion requests are not handled here; calling this always throws.
    fun deleteRecords(deletionRequest: DeletionRequest): ResultFuture<Unit> {
        throw NullPointerException()
    }

    /**
     * The future's type is star-projected, so unlike registerSource and registerTrigger callers
     * cannot rely on a Unit result here.
     */
    fun deleteAll(): ResultFuture<*> {
        // A new scope is made on every call, so calls share only the dispatcher.
        val scope = CoroutineDelays.createScope(DispatcherHolder.dispatcher)
        return FutureConverter.toFuture(CoroutineDelays.startAsync(scope) {
            measurementManager.deleteAll()
        })
    }

    fun registerSource(
        attributionSource: Uri,
        event: InputEvent?
    ): ResultFuture<Unit> {
        val scope = CoroutineDelays.createScope(DispatcherHolder.dispatcher)
        return FutureConverter.toFuture(CoroutineDelays.startAsync(scope) {
            // A null event is passed to the manager unchanged.
            measurementManager.registerSource(attributionSource, event)
        })
    }

    fun registerTrigger(trigger: Uri): ResultFuture<Unit> {
        val scope = CoroutineDelays.createScope(DispatcherHolder.dispatcher)
        return FutureConverter.toFuture(CoroutineDelays.startAsync(scope) {
            measurementManager.registerTrigger(trigger)
        })
    }

    // Web source requests are not handled here; calling this always throws.
    fun registerWebSource(
        request: WebSourceRequest
    ): ResultFuture<Unit> {
        throw NullPointerException()
    }

    // Web trigger requests are not handled here; calling this always throws.
    fun registerWebTrigger(
        request: WebTriggerRequest
    ): ResultFuture<Unit> {
        throw NullPointerException()
    }
}
