package com.peltato.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Sticker whose content is an ImageView, used for the logo on the card.
 */
public class StickerImageView extends StickerViewAutoResize {
	private ImageView iv_main;

	public StickerImageView(Context context) {
		super(context);
	}

	/**
	 * Called from the base constructor, so the field has no initializer that would reset it.
	 */
	@Override
	public View getMainView() {
		// The base class calls this again on every tap, so it must keep returning the same view.
		if (iv_main != null)
			return iv_main;
		iv_main = new ImageView(getContext());
		return iv_main;
	}

	public void setImageBitmap(Bitmap bitmap) {
		// iv_main is set during the base constructor, so it is non-null once construction ends.
		iv_main.setImageBitmap(bitmap);
	}
}
