/*
 * Carries an image's file name through a Parcel as a single string, which writeToParcel writes and
 * CREATOR reads back in the same order.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable

/** An image of a note: the file's name inside `File(context.filesDir, "Images")`. */
data class NoteImage(val name: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteImage> {
            // requireNotNull throws IllegalArgumentException if the parcel held a null string.
            override fun createFromParcel(source: Parcel) = NoteImage(requireNotNull(source.readString()))

            override fun newArray(size: Int) = arrayOfNulls<NoteImage>(size)
        }
    }
}
