// Stands for kotlinx-coroutines' internal resumeCancellableWith (DispatchedContinuationKt), as used by startCoroutineCancellable.
package app.dispatch

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation

@OptIn(InternalCoroutinesApi::class)
object ResumeHelper {
    fun <T> resumeCancellable(cont: Continuation<T>, value: T, onCancellation: ((Throwable) -> Unit)?) =
        cont.resumeCancellableWith(Result.success(value), onCancellation)
}
