package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvera.ygnote.recyclerview.viewholder.BaseNoteVH;
import com.welvera.ygnote.recyclerview.viewholder.PreviewImageVH;

/**
 * Callbacks bound to a view holder: kind 0 is a {@link BaseNoteVH}, any other kind a
 * {@link PreviewImageVH}.
 */
public final class DeferredViewUpdate {

	public final RecyclerView.ViewHolder holder;
	public final int kind;

	/**
	 * kind alone decides which holder type the casts assume; it is never checked against holder.
	 */
	public DeferredViewUpdate(RecyclerView.ViewHolder holder, int kind) {
		super();
		this.kind = kind;
		this.holder = holder;
	}

	/** Makes the holder's status view visible. */
	public final void showView() {
		// Any kind other than 0 needs a PreviewImageVH, otherwise the cast throws.
		switch (kind) {
			case 0:
				((BaseNoteVH) holder).binding.statusView.setVisibility(View.VISIBLE);
				break;
			default:
				((PreviewImageVH) holder).binding.statusView.setVisibility(View.VISIBLE);
		}
	}

	/** Only checks that the given object is a {@link Drawable}. */
	public final void applyDrawable(Object obj) {
		switch (kind) {
			default:
				Drawable drawable = (Drawable) obj;
				break;
			case 0:
				Drawable drawable2 = (Drawable) obj;
		}
	}
}
