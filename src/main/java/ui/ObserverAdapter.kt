/*
 * Wraps a Kotlin function as a LiveData Observer, passing every value through unchanged.
 */
package ui

import androidx.lifecycle.Observer

/** Hands each observed value to the function. */
class ObserverAdapter(val function: (Any?) -> Unit, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function(value)
    }
}
