/*
 * Supplies the activity's ViewModelStore or factory, so all fragments of one activity share the
 * same view model instances. requireActivity throws when the fragment is not attached.
 */
package labels

import androidx.fragment.app.Fragment

/** For an activity-scoped view model: kind 0 gives the activity's store, kind 1 its factory. */
class ViewModelProducer<T>(val fragment: Fragment, val kind: Int) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        val activity = fragment.requireActivity()
        return (if (kind == 0) activity.viewModelStore else activity.defaultViewModelProviderFactory) as T
    }
}
