package com.peltato.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Eraser view: shows a bitmap fitted into its bounds and erases it to transparent, by hand strokes
 * or by tapping an area of similar colour. Each erase keeps a snapshot for undo and redo.
 */
public class DrawView extends View {

    /**
     * MANUAL_CLEAR erases along finger strokes, AUTO_CLEAR erases the tapped area, and ZOOM leaves
     * touches unhandled.
     */
    public enum DrawViewAction {
        MANUAL_CLEAR, AUTO_CLEAR, ZOOM
    }

    /**
     * Snapshots kept for undo; the oldest is dropped past this.
     */
    private static final int MAX_UNDO = 5;
    /**
     * Largest per-channel difference from the tapped colour that auto clear still erases.
     */
    private static final int TOLERANCE = 32;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ArrayDeque<Bitmap> undoStack = new ArrayDeque<>();
    private final ArrayDeque<Bitmap> redoStack = new ArrayDeque<>();
    private Bitmap bitmap;
    private DrawViewAction action = DrawViewAction.MANUAL_CLEAR;
    private float strokeWidth;
    private float lastX, lastY;
    private View undoButton, redoButton;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR mode makes every pixel the stroke covers transparent instead of painting a colour
        // over it.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBitmap(Bitmap bitmap) {
        // A mutable ARGB_8888 copy, so a Canvas can draw into it and erased pixels keep alpha 0.
        // The caller's bitmap is left unchanged.
        this.bitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Snapshots of the previous picture no longer apply.
        undoStack.clear();
        redoStack.clear();
        updateButtons();
        requestLayout();
        invalidate();
    }

    public void setAction(DrawViewAction action) {
        this.action = action;
    }

    /**
     * Width of a hand stroke in view pixels.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setButtons(View undoButton, View redoButton) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        updateButtons();
    }

    public void undo() {
        step(undoStack, redoStack);
    }

    public void redo() {
        step(redoStack, undoStack);
    }

    private void step(ArrayDeque<Bitmap> from, ArrayDeque<Bitmap> to) {
        if (!from.isEmpty()) {
            // The current bitmap moves to the other stack as it is, without a copy.
            to.push(bitmap);
            bitmap = from.pop();
            updateButtons();
            invalidate();
        }
    }

    /**
     * Keeps the current picture for undo before it is changed; a new change ends the redo chain.
     */
    private void saveForUndo() {
        // Copied because strokes and fills change bitmap in place.
        undoStack.push(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        if (undoStack.size() > MAX_UNDO) {
            // push adds at the front, so removeLast drops the oldest snapshot.
            undoStack.removeLast();
        }
        redoStack.clear();
        updateButtons();
    }

    private void updateButtons() {
        // Nothing is updated until setButtons has been called.
        if (undoButton != null) {
            undoButton.setEnabled(!undoStack.isEmpty());
            redoButton.setEnabled(!redoStack.isEmpty());
        }
    }

    /**
     * Takes the largest size of the bitmap's shape that fits, so the view shows just the picture.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // An unspecified side falls back to the bitmap's own size. For example, a 400x300 bitmap
        // in 1000x1000 gives scale min(2.5, 3.33) = 2.5, which measures 1000x750.
        float width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? bitmap.getWidth() : MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? bitmap.getHeight() : MeasureSpec.getSize(heightMeasureSpec);
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        setMeasuredDimension(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rectangle takes the whole bitmap. Because onMeasure kept its shape,
            // stretching it to the view does not distort it.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
        }
    }

    /**
     * A copy of what the view shows, so that it outlives the view, whose own cache is recycled
     * when the view is detached.
     */
    @Override
    public Bitmap getDrawingCache() {
        Bitmap cache = super.getDrawingCache();
        return cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * In zoom mode touches are left to the surrounding gesture layout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || action == DrawViewAction.ZOOM || getWidth() == 0) {
            return false;
        }
        // One factor serves both axes because the view keeps the bitmap's shape. For example, a
        // 1000-wide bitmap in a 500-wide view gives 2, so a touch at (100, 50) maps to pixel (200,
        // 100).
        float scale = (float) bitmap.getWidth() / getWidth();
        float x = event.getX() * scale, y = event.getY() * scale;
        if (action == DrawViewAction.AUTO_CLEAR) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the first touch fills. Move and up events are still consumed so they do not
                // reach other handlers.
                clearArea((int) x, (int) y);
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // One snapshot per stroke, so one undo removes the whole stroke. Setting the last
            // point here makes the first line a dot under the finger.
            saveForUndo();
            lastX = x;
            lastY = y;
        }
        // Scaled so the stroke looks strokeWidth wide on screen whatever the bitmap's size.
        erasePaint.setStrokeWidth(strokeWidth * scale);
        new Canvas(bitmap).drawLine(lastX, lastY, x, y, erasePaint);
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Flood fill from (x, y): the connected pixels close to the tapped colour become transparent.
     */
    private void clearArea(int x, int y) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // A tap off the bitmap or on an already transparent pixel changes nothing and stores no
        // snapshot.
        if (x < 0 || y < 0 || x >= width || y >= height || Color.alpha(bitmap.getPixel(x, y)) == 0) {
            return;
        }
        saveForUndo();
        // One int per pixel, so a 2000x2000 bitmap takes a 4,000,000-entry array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every pixel is compared with the tapped colour, not with its neighbour, so the filled
        // area cannot drift into other colours step by step.
        int target = pixels[y * width + x];
        ArrayDeque<Integer> pending = new ArrayDeque<>();
        pending.push(y * width + x);
        while (!pending.isEmpty()) {
            int i = pending.pop();
            int c = pixels[i];
            // Cleared pixels have alpha 0, so this check also skips pixels that were queued more
            // than once. The range is inclusive: a target red of 100 erases reds from 68 to 132.
            if (Color.alpha(c) == 0 || Math.abs(Color.red(c) - Color.red(target)) > TOLERANCE
                    || Math.abs(Color.green(c) - Color.green(target)) > TOLERANCE
                    || Math.abs(Color.blue(c) - Color.blue(target)) > TOLERANCE) {
                continue;
            }
            pixels[i] = Color.TRANSPARENT;
            // The column checks stop neighbours from wrapping to the other end of the row.
            int px = i % width;
            if (px > 0) pending.push(i - 1);
            if (px < width - 1) pending.push(i + 1);
            // i >= width means the pixel is not in the first row, and the next test means it is
            // not in the last row.
            if (i >= width) pending.push(i - width);
            if (i < width * (height - 1)) pending.push(i + width);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        invalidate();
    }
}
