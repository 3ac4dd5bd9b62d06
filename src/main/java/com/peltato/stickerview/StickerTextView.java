/*
 * Places a plain TextView inside a StickerView and forwards text, typeface, color, size, line and
 * alignment settings to it. The TextView is built lazily in getMainView, so each forwarding method
 * silently does nothing, and the getters return null or 0, until that call has run.
 */
package com.peltato.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class StickerTextView extends StickerView {
	private TextView tv_main;

	public StickerTextView(Context context) {
		super(context);
	}

	public StickerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Returns the existing view when there is one, so the instance that setters configure stays
	 * the one returned.
	 */
	@Override
	public View getMainView() {
		if (tv_main != null)
			return tv_main;
		tv_main = new TextView(getContext());
		return tv_main;
	}
	public void setText(String text, TextView.BufferType type){
		if (tv_main != null)
		tv_main.setText(text,type);
	}
	public String getText(){
		if (tv_main != null)
		return tv_main.getText().toString();
		else return null;
	}

	/**
	 * Divides by scaledDensity, which folds in the user's font scale; 48 px at a scaledDensity of
	 * 3.0 gives 16 sp.
	 */
	public static float pixelsToSp(Context context, float px) {
	    float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	    return px/scaledDensity;
	}

	@Override
	protected void onScaling(boolean scaleUp) {
		super.onScaling(scaleUp);
	}

	public void setTextColor(int _color) {
		if (tv_main != null)
			tv_main.setTextColor(_color);
	}
	
	public void setTypeface(Typeface _typeface) {
		if (tv_main != null)
			tv_main.setTypeface(_typeface);
	}
	
	public void setTextSize(int unit,float size){
		if (tv_main != null)
			tv_main.setTextSize(unit,size);
	}
	
	/**
	 * Reports the size in pixels, as TextView does, or 0 before the view exists.
	 */
	public float getFontSize(){
		if (tv_main != null)
			return tv_main.getTextSize();
		else
			return 0;
	}

	public void  setSingleLine(boolean _setSingleLine){
		if (tv_main != null)
			tv_main.setSingleLine(_setSingleLine);
	}
	public void setTextAlignmentt(int _TextAlignmentt){
		if (tv_main != null)
			tv_main.setTextAlignment(_TextAlignmentt);
	}
	
	public void setmaxline(int _maxline){
		if (tv_main != null)
			tv_main.setMaxLines(_maxline);
	}
	public void setelipsSize(TextUtils.TruncateAt _elipsSize){
		if (tv_main != null)
			tv_main.setEllipsize(_elipsSize);
	}

	public void setYy(float y){
		if (tv_main != null)
			tv_main.setY(y);
	}
	public void setXx(float x){
		if (tv_main != null)
			tv_main.setX(x);
	}

}
