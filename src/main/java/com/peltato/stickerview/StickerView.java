package com.peltato.stickerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same sticker as StickerViewAutoResize, under the name StickerTextView extends.
 */
public abstract class StickerView extends StickerViewAutoResize {

	/**
	 * Adds nothing; getMainView is still left to subclasses to supply.
	 */
	public StickerView(Context context) {
		super(context);
	}

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
