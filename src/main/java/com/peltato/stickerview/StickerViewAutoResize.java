package com.peltato.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltato.activity.DetailActivity;

/**
 * A movable sticker: a frame holding getMainView(), inset by half a control on every side, with a
 * border, a delete control (top left) and a resize control (bottom right) around it. While
 * enabled, a tap selects it, a drag moves it and the controls delete or resize it; disabled, it
 * lets every touch pass through.
 */
public abstract class StickerViewAutoResize extends FrameLayout {
	private static final int CONTROL_SIZE_DP = 28;
	private View border;
	private TextView delete;
	private TextView resize;
	private float dX, dY;

	public StickerViewAutoResize(Context context) {
		this(context, null);
	}

	public StickerViewAutoResize(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickerViewAutoResize(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Pixel size of each control. For example, 28dp at density 2.0 is 56px, so each margin is
		// 28px.
		int size = convertDpToPixel(CONTROL_SIZE_DP, context);

		LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Half-size margins put each control's centre on a corner of the main view.
		mainParams.setMargins(size / 2, size / 2, size / 2, size / 2);
		// Runs inside the base constructor, before subclass field initializers, so getMainView
		// must not depend on them.
		addView(getMainView(), mainParams);

		border = new View(context);
		GradientDrawable frame = new GradientDrawable();
		frame.setStroke(convertDpToPixel(1, context), Color.BLUE);
		border.setBackground(frame);
		// Copies the margins, so the border outlines exactly the main view.
		addView(border, new LayoutParams(mainParams));

		// Controls are added after the main view and border, so they draw on top and get touches
		// first.
		delete = createControl("x", Color.RED, size, Gravity.TOP | Gravity.START);
		delete.setOnClickListener(v -> {
			setControlsVisibility(false);
			((ViewGroup) getParent()).removeView(this);
		});

		resize = createControl("\u2198", Color.BLUE, size, Gravity.BOTTOM | Gravity.END);
		resize.setOnTouchListener((v, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Keeps the offset from the finger to the current size, so the corner stays under
				// the finger. For example, width 300 and rawX 500 give dX -200; a finger at 550
				// then gives width 350.
				dX = getWidth() - event.getRawX();
				dY = getHeight() - event.getRawY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				ViewGroup.LayoutParams params = getLayoutParams();
				// Never smaller than one control on either side.
				int width = Math.max(size, (int) (event.getRawX() + dX));
				int height = Math.max(size, (int) (event.getRawY() + dY));
				// Compares against the old params, so it must run before they are overwritten.
				onScaling(width + height > params.width + params.height);
				params.width = width;
				params.height = height;
				setLayoutParams(params);
			}
			// Consuming every event keeps the gesture on this control, so a resize does not also
			// drag the sticker.
			return true;
		});

		setOnClickListener(v -> {
			DetailActivity.removeOtherViewControl();
			setControlsVisibility(true);
			if (getMainView() instanceof TextView)
				DetailActivity.showHideTextEditView(true);
		});
	}

	private TextView createControl(String label, int color, int size, int gravity) {
		TextView control = new TextView(getContext());
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(color);
		control.setBackground(circle);
		control.setText(label);
		control.setTextColor(Color.WHITE);
		control.setGravity(Gravity.CENTER);
		addView(control, new LayoutParams(size, size, gravity));
		return control;
	}

	public abstract View getMainView();

	/**
	 * Called on each step of a resize with whether the sticker grows; subclasses may react.
	 */
	protected void onScaling(boolean scaleUp) {
	}

	public static int convertDpToPixel(int dp, Context context) {
		// Truncates: at density 1.5, 1dp is 1px and 28dp is 42px.
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	public void setControlsVisibility(boolean isVisible) {
		int visibility = isVisible ? View.VISIBLE : View.GONE;
		border.setVisibility(visibility);
		delete.setVisibility(visibility);
		resize.setVisibility(visibility);
	}

	public boolean getControllVisibility() {
		// The border stands for all three controls, since setControlsVisibility always sets them
		// together.
		return border.getVisibility() == View.VISIBLE;
	}

	/**
	 * A disabled sticker hands every touch on; an enabled one keeps its parent from scrolling.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Moves the sticker with the finger; the click that selects it is left to View.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Offset from the raw touch point to the view's position. Every move keeps that
			// offset, so the sticker does not jump to the finger. It is shared with resize, but
			// each gesture resets it on ACTION_DOWN.
			dX = getX() - event.getRawX();
			dY = getY() - event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			setX(event.getRawX() + dX);
			setY(event.getRawY() + dY);
		}
		return super.onTouchEvent(event);
	}
}
