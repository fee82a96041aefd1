// Stand-in for CrystalRangeSeekbar 1.1.3 (not served here): a two-thumb range bar over 0..max.
// R(int) sets the max (the range becomes 0..max); P(int) is a no-op; a drag moves the nearer thumb,
// and setSelectedRange sets both ends; both report to the listener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Keeps a selected range clamped to 0..max, repaints it and reports each change to the listener;
 * in this stub the bar and thumb colours are fixed and the AttributeSet is ignored, unlike the
 * library, whose colours can be set by XML attributes.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int selectedMin = 0;
    private int selectedMax = 100;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        super(context);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** setMaxValue: the selection becomes the whole range 0..max. */
    public CrystalRangeSeekbar R(int max) {
        this.max = Math.max(0, max);
        selectedMin = 0;
        selectedMax = this.max;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar P(int value) {
        return this;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedRange(int min, int max) {
        selectedMin = Math.max(0, Math.min(min, this.max));
        selectedMax = Math.max(selectedMin, Math.min(max, this.max));
        invalidate();
        if (listener != null) listener.valueChanged(selectedMin, selectedMax);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return false;
        int value = Math.round(Math.max(0f, Math.min(1f, event.getX() / getWidth())) * max);
        if (Math.abs(value - selectedMin) <= Math.abs(value - selectedMax) && value <= selectedMax) {
            setSelectedRange(value, selectedMax);
        } else {
            setSelectedRange(selectedMin, value);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, w = getWidth(), r = Math.max(4f, getHeight() / 4f);
        float x1 = max == 0 ? 0 : w * selectedMin / max, x2 = max == 0 ? w : w * selectedMax / max;
        paint.setColor(0xFF888888);
        canvas.drawRect(0, y - 2, w, y + 2, paint);
        paint.setColor(0xFFFF4081);
        canvas.drawRect(x1, y - 3, x2, y + 3, paint);
        canvas.drawCircle(x1, y, r, paint);
        canvas.drawCircle(x2, y, r, paint);
    }
}
