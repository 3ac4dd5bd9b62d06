/*
 * Wraps an AutoResizeTextView as the main view of a StickerViewAutoResize and forwards text, font,
 * color, size, line and position settings to it. The inner view is created lazily by getMainView,
 * and each forwarding method does nothing, or returns null or 0, until that call has run. Width,
 * height and a typeface index are cached here so callers can read them back.
 */
package com.peltato.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class StickerAutoResizeTextView extends StickerViewAutoResize {
	private AutoResizeTextView tv_main;
	private int typefaceIndex=7;
	private int tvMainWidth=0;
	private int tvMainHeight=0;
	public StickerAutoResizeTextView(Context context) {
		super(context);
	}

	public StickerAutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickerAutoResizeTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Creates the text view on the first call and returns the same instance afterwards, so the
	 * view that setters configure is never replaced.
	 */
	@Override
	public View getMainView() {
		
		if (tv_main != null)
			return tv_main;
		tv_main = new AutoResizeTextView(getContext());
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
	 * Divides by scaledDensity, which includes the user's font scale; for example 48 px at a
	 * scaledDensity of 3.0 gives 16 sp.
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

	/**
	 * The index is stored only once the inner view exists; before that the call is ignored and the
	 * getter keeps returning 7.
	 */
	public void setTypefaceIndex(int _typefaceIndex) {
		if (tv_main != null)
			typefaceIndex = _typefaceIndex;
	}
	public int getTypefaceIndex(){
		return typefaceIndex;
	}
	public int getTvMainWidth(){
		return tvMainWidth;
	}
	public int getTvMainHeight(){
		return tvMainHeight;
	}
	
	public void setTextSize(int unit,float size){
		if (tv_main != null)
			tv_main.setTextSize(unit,size);
	}
	/**
	 * Caches the size before passing it on, so the two getters report 0 until this runs with an
	 * existing inner view.
	 */
	public void setHightWidth(int width, int height){
		if (tv_main != null) {
			tvMainWidth=width;
			tvMainHeight=height;
			tv_main.setHightWidth(tvMainWidth, tvMainHeight);
		}
	}
	/**
	 * Returns the size in pixels, as TextView reports it, or 0 before the view exists.
	 */
	public float getFontSize(){
		if (tv_main != null)
			return tv_main.getTextSize();
		else
			return 0;
	}
	public Typeface getFontTypeface(){
		if (tv_main != null)
			return tv_main.getTypeface();
		else
			return null;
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
