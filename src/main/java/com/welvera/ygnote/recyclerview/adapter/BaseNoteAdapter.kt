/*
 * Feeds the note lists from items, which mixes header strings and NoteItem rows as
 * BaseNoteModel.transform builds them. getItemViewType returns 0 for a String and 1 for anything
 * else. onCreateViewHolder inflates the matching row, and onBindViewHolder fills it. Assigning
 * items redraws every row.
 */
package com.welvera.ygnote.recyclerview.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.NoteItem
import com.welvera.ygnote.R
import com.welvera.ygnote.databinding.RecyclerBaseNoteBinding
import com.welvera.ygnote.databinding.RecyclerHeaderBinding
import com.welvera.ygnote.recyclerview.viewholder.BaseNoteVH

/** Note rows (BaseNoteVH) and header rows (String items); a note row click calls open. */
class BaseNoteAdapter(val open: (NoteItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderVH(val binding: RecyclerHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<Any> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            /**
             * No diffing is done, so every assignment rebinds all visible rows.
             */
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is String) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            return HeaderVH(RecyclerHeaderBinding(inflater.inflate(R.layout.recycler_header, parent, false) as TextView))
        }
        val holder = BaseNoteVH(RecyclerBaseNoteBinding.inflate(inflater, parent, false))
        // Set once per holder. bindingAdapterPosition is read at click time, so a recycled holder
        // opens the note it currently shows.
        holder.itemView.setOnClickListener { open(items[holder.bindingAdapterPosition] as NoteItem) }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The view type already matched the item, so these casts hold as long as items contains
        // only Strings and NoteItems.
        if (holder is HeaderVH) holder.binding.rootView.text = item as String else (holder as BaseNoteVH).bind(item as NoteItem)
    }
}
