package com.peltato.stickerview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that is given a box by setHightWidth and shrinks its text size, one pixel at a time,
 * until the text fits in that box. A new text alignment rebuilds its text layout, which keeps the
 * alignment it was built with.
 */
public class AutoResizeTextView extends TextView {

	public AutoResizeTextView(Context context) {
		super(context);
	}

	@Override
	public void setTextAlignment(int textAlignment) {
		super.setTextAlignment(textAlignment);
		setText(getText());
	}

	public void setHightWidth(int width, int height) {
		// Only shrinks, never grows back. It stops at 1px even if the text still does not fit. For
		// example, 40px text that first fits at 33px takes 7 steps.
		while (getTextSize() > 1 && !fits(width, height))
			setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
	}

	private boolean fits(int width, int height) {
		// The box is the whole view, so compound padding is taken off before measuring the text
		// area.
		width -= getCompoundPaddingLeft() + getCompoundPaddingRight();
		height -= getCompoundPaddingTop() + getCompoundPaddingBottom();
		// With no room left, the box is treated as fitting, so the text is not shrunk down to 1px
		// for nothing.
		if (width <= 0 || height <= 0)
			return true;
		// Alignment does not change line breaks or height, so ALIGN_NORMAL measures the same as
		// the real alignment.
		StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
		// getMaxLines is -1 when there is no limit, so only the height counts then.
		return (getMaxLines() < 0 || layout.getLineCount() <= getMaxLines()) && layout.getHeight() <= height;
	}
}
