/*
 * Shows the label list in a RecyclerView fed by BaseNoteModel.labels. binding and adapter exist
 * only between onCreateView and onDestroyView and are nulled afterwards, which is why every access
 * goes through ?. safe calls. Swipe callbacks drive two actions: onDragStarted opens a
 * rename/delete menu for the label, and onDragEnded navigates to DisplayLabel.
 */
package com.welvera.ygnote.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvera.ygnote.MenuDialog
import com.welvera.ygnote.R
import com.welvera.ygnote.databinding.FragmentNotesBinding
import com.welvera.ygnote.recyclerview.adapter.LabelAdapter
import com.welvera.ygnote.viewmodels.BaseNoteModel
import labels.FragmentAction
import labels.LabelMenuAction
import labels.ViewModelProducer
import R.SwipeListener
import ui.ObserverAdapter
import app.utils.addMenuItem

class Labels : Fragment(), SwipeListener {

    /**
     * The view model is created lazily; ViewModelProducer codes 0 and 1 supply the store owner and
     * the factory respectively.
     */
    val viewModel: BaseNoteModel by createViewModelLazy(
        BaseNoteModel::class,
        ViewModelProducer(this, 0),
        factoryProducer = ViewModelProducer(this, 1)
    )

    var binding: FragmentNotesBinding? = null

    var adapter: LabelAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without setHasOptionsMenu(true), onCreateOptionsMenu is never called and the add-label
        // item does not appear.
        setHasOptionsMenu(true)


        val binding = FragmentNotesBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
        this.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        val adapter = LabelAdapter(this)
        this.adapter = adapter

        binding?.recyclerView?.setHasFixedSize(true)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding?.recyclerView?.addItemDecoration(dividerItemDecoration)
        binding?.recyclerView?.setPadding(0, 0, 0, 0)


        binding?.imageView?.setImageResource(R.drawable.tag)



        // Observing with viewLifecycleOwner stops updates at onDestroyView, the same point where
        // adapter becomes null.
        viewModel.labels.observe(viewLifecycleOwner, ObserverAdapter(FragmentAction(this, 1), 6))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        addMenuItem(menu, R.string.add_label, R.drawable.add, FragmentAction(this, 0))
    }

    /**
     * The ?. calls only guard against a missing adapter. A position outside currentList still
     * throws from get.
     */
    override fun onDragStarted(position: Int) {
        val list = this.adapter?.currentList
        list?.get(position)?.let { label ->
            val context = requireContext()
            val menuDialog = MenuDialog(context).apply {
                addItem(R.string.rename_label, LabelMenuAction(this@Labels, label, 0))
                addItem(R.string.delete_label, LabelMenuAction(this@Labels, label, 1))
            }
            menuDialog.show()
        }
    }

    override fun onDragEnded(position: Int) {
        val list = this.adapter?.currentList
        list?.get(position)?.let { label ->
            val bundle = Bundle()
            // This key must match the one DisplayLabel reads with requireArguments.
            bundle.putString("SelectedLabel", label)
            findNavController().navigate(R.id.action_labels_fragment_to_displayLabel_fragment, bundle)
        }
    }


}
