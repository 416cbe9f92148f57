/*
 * Callbacks for the labels screen. The add action opens labelDialog and hands any accepted name to
 * the view model. The observer action pushes each label list into the adapter and toggles the
 * empty-state image. LabelMenuAction's rename uses the same labelDialog.
 */
package labels

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welvera.ygnote.R
import com.welvera.ygnote.databinding.DialogInputBinding
import com.welvera.ygnote.fragments.Labels

/** Kind 0: the "Add label" dialog. Kind 1: shows the observed label list (or the empty state). */
class FragmentAction(val fragment: Labels, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (kind == 0) {
            labelDialog(fragment, R.string.add_label, "") { fragment.viewModel.insertLabel(it) }
        } else {
            val labels = value as List<*>
            // adapter and binding are null while the view is gone, and the ?. calls then skip the
            // update.
            fragment.adapter?.submitList(labels.map { it as String })
            fragment.binding?.imageView?.visibility = if (labels.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}

/** Asks for a label name; an empty name or one already listed is not passed on. */
fun labelDialog(fragment: Labels, title: Int, name: String, save: (String) -> Unit) {
    val binding = DialogInputBinding.inflate(fragment.layoutInflater)
    binding.editText.setText(name)
    AlertDialog.Builder(fragment.requireContext()).setTitle(title).setView(binding.root)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            val newName = binding.editText.text.toString().trim()
            // Names are trimmed first, so "  Work " is saved as "Work" unless "Work" is already
            // listed. With no adapter, the duplicate check passes.
            if (newName.isNotEmpty() && fragment.adapter?.currentList?.contains(newName) != true) save(newName)
        }
        .show()
}
