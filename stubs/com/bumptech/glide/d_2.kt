// Stands for kotlin-stdlib's createCoroutineUnintercepted (f, arguments reordered) and intercepted (i), under R8 names.
package com.bumptech.glide

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

object d_2 {
    @Suppress("UNCHECKED_CAST")
    fun f(completion: Continuation<Any?>, receiver: Any?, block: (Any?, Any?) -> Any?): Continuation<Unit> =
        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion)

    fun i(continuation: Continuation<Unit>): Continuation<Unit> = continuation.intercepted()
}
