/*
 * Shared base for the note list screens. onCreateView inflates the binding, onViewCreated connects
 * a BaseNoteAdapter to the LiveData a subclass returns from getNotes, and onDestroyView drops the
 * binding. Each emitted list replaces the adapter's items and toggles the empty-state image.
 * Tapping a note starts TakeNote with that note's id.
 */
package com.welvera.ygnote.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvera.ygnote.activities.TakeNote
import com.welvera.ygnote.databinding.FragmentNotesBinding
import com.welvera.ygnote.recyclerview.adapter.BaseNoteAdapter
import com.welvera.ygnote.viewmodels.BaseNoteModel
import ui.ObserverAdapter

/** A list of notes (with header rows); the empty list shows emptyIcon, a row opens its note. */
abstract class NotallyFragment : Fragment() {

    abstract val emptyIcon: Int

    abstract fun getNotes(): LiveData<*>

    abstract fun refresh()

    val model: BaseNoteModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it stops the fragment from
     * holding a destroyed view tree.
     */
    var binding: FragmentNotesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Lets this fragment contribute items to the activity's options menu.
        setHasOptionsMenu(true)
        val binding = FragmentNotesBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = requireNotNull(binding)
        // The extra key must equal TakeNote's SELECTED value, so the editor opens this note and
        // not a new one.
        val adapter = BaseNoteAdapter { note ->
            startActivity(Intent(requireContext(), TakeNote::class.java).putExtra("SelectedBaseNote", note.id))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.imageView.setImageResource(emptyIcon)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // captured binding is never touched after onDestroyView. An empty list, which transform
        // returns when there are no notes, shows the image.
        getNotes().observe(viewLifecycleOwner, ObserverAdapter({ list ->
            adapter.items = list as List<Any>
            binding.imageView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }, 0))
    }
}
