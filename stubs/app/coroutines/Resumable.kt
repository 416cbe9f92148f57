// Stands for kotlin.coroutines.Continuation (kotlin-stdlib).
package app.coroutines

typealias Resumable = kotlin.coroutines.Continuation<Any?>
