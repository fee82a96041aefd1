package com.evtarex.videodownloader.videomaker.view.radioview;

/**
 * How RatioFrameLayout fits its ratio into the space it is given: fill the width (1) or the
 * height (2).
 */
public enum RatioType {
    FIT_WIDTH,
    FIT_HEIGHT;

    /**
     * 2 gives FIT_HEIGHT; any other value gives FIT_WIDTH.
     */
    public static RatioType fromValue(int value) {
        return value == 2 ? FIT_HEIGHT : FIT_WIDTH;
    }
}
