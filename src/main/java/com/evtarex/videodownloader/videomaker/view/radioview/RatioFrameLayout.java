/*
 * setRatio stores the fit side and ratio and asks for a new layout. onMeasure then replaces the
 * parent's specs with exact specs of the ratio-shaped size, so FrameLayout measures its children
 * inside that frame. Until a type and two positive ratio numbers are set, measuring is plain
 * FrameLayout.
 */
package com.evtarex.videodownloader.videomaker.view.radioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, once setRatio is called, measures itself to that width:height ratio inside
 * the space its parent offers. The side named by the RatioType fills the space; when the other
 * side would then overflow, the size is scaled down to fit.
 */
public class RatioFrameLayout extends FrameLayout {

    private RatioType ratioType;
    private float ratioWidth;
    private float ratioHeight;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(RatioType type, float width, float height) {
        this.ratioType = type;
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A null type or a zero or negative side skips the ratio, which also keeps the divisions
        // below from dividing by zero.
        if (ratioType != null && ratioWidth > 0 && ratioHeight > 0) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED spec puts no limit on its size, so overflow is checked only on a
            // bounded side. The filled side still takes its spec size, which may be zero.
            boolean widthBounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
            boolean heightBounded = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
            int width;
            int height;
            if (ratioType == RatioType.FIT_HEIGHT) {
                height = maxHeight;
                // Example with FIT_HEIGHT, ratio 16:9 and space 1000 by 900: height 900 gives
                // width 1600. That is over 1000, so width becomes 1000 and height becomes
                // round(562.5) = 563.
                width = Math.round(height * ratioWidth / ratioHeight);
                if (widthBounded && width > maxWidth) {
                    width = maxWidth;
                    height = Math.round(width * ratioHeight / ratioWidth);
                }
            } else {
                width = maxWidth;
                height = Math.round(width * ratioHeight / ratioWidth);
                if (heightBounded && height > maxHeight) {
                    height = maxHeight;
                    width = Math.round(height * ratioWidth / ratioHeight);
                }
            }
            // EXACTLY makes FrameLayout settle on these sizes instead of sizing itself around its
            // children.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
