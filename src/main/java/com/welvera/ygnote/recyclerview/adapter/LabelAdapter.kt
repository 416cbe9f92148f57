/*
 * Shows label names in a ListAdapter, which diffs each submitted list against the previous one
 * using Diff. Each holder's click and long-press listeners pass the holder's position at the
 * moment of the event to the SwipeListener.
 */
package com.welvera.ygnote.recyclerview.adapter

import R.SwipeListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welvera.ygnote.R
import com.welvera.ygnote.databinding.RecyclerLabelBinding

/** Label rows: a click reports onDragEnded (open), a long press onDragStarted (rename/delete). */
class LabelAdapter(val listener: SwipeListener) : ListAdapter<String, LabelAdapter.LabelVH>(Diff) {

    class LabelVH(val binding: RecyclerLabelBinding) : RecyclerView.ViewHolder(binding.root)

    object Diff : DiffUtil.ItemCallback<String>() {
        /**
         * A label is just its name, so equal strings count as the same row with the same content;
         * a rename appears as one removal plus one insertion.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_label, parent, false) as TextView
        val holder = LabelVH(RecyclerLabelBinding(view))
        view.setOnClickListener { listener.onDragEnded(holder.bindingAdapterPosition) }
        view.setOnLongClickListener {
            listener.onDragStarted(holder.bindingAdapterPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        return holder
    }

    override fun onBindViewHolder(holder: LabelVH, position: Int) {
        holder.binding.rootView.text = getItem(position)
    }
}
