package app.adapter;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.welvera.ygnote.recyclerview.viewholder.ImageVH;

/**
 * Shows the holder's error view when the image fails to load.
 */
public final class ImageLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {

	public final ImageVH holder;

	public ImageLoadListener(ImageVH holder) {
		super();
		this.holder = holder;
	}

	@Override
	public final void onImageLoadError(Exception exception) {
		// All other image events keep the default listener behaviour.
		holder.binding.errorView.setVisibility(View.VISIBLE);
	}
}
