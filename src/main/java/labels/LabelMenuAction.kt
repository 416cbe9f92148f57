/*
 * Runs the option picked for a label. Rename goes through labelDialog, so an empty or already
 * listed name is ignored. Delete starts at once with no confirmation.
 */
package labels

import com.welvera.ygnote.R
import com.welvera.ygnote.fragments.Labels

/** A label's long-press menu: kind 0 renames it (in every note too), kind 1 deletes it. */
class LabelMenuAction(val fragment: Labels, val label: String, val kind: Int) : () -> Unit {

    override fun invoke() {
        if (kind == 0) {
            labelDialog(fragment, R.string.rename_label, label) { fragment.viewModel.renameLabel(label, it) }
        } else {
            fragment.viewModel.deleteLabel(label)
        }
    }
}
