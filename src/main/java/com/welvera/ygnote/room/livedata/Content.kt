/*
 * Wraps a note LiveData so that every list the source emits is passed through transform and
 * republished as this value.
 */
package com.welvera.ygnote.room.livedata

import androidx.lifecycle.MediatorLiveData
import app.data.NoteItem

/** The source's notes as the list shows them: transform adds the header rows. */
class Content(source: androidx.lifecycle.LiveData<List<NoteItem>>, transform: (List<NoteItem>) -> List<Any>) : MediatorLiveData<List<Any>>() {

    init {
        addSource(source) { value = transform(it) }
    }
}
