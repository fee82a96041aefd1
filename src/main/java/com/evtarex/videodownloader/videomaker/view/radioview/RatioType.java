package com.evtarex.videodownloader.videomaker.view.radioview;

/**
 * Which side RatioFrameLayout keeps when it applies a ratio: the width (1), the height (2), or
 * the width by default (0).
 */
public enum RatioType {
    DATUM_AUTO(0),
    DATUM_WIDTH(1),
    DATUM_HEIGHT(2);

    final int value;

    RatioType(int value) {
        this.value = value;
    }

    /**
     * Any value other than 1 or 2 gives DATUM_AUTO.
     */
    public static RatioType fromValue(int value) {
        for (RatioType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DATUM_AUTO;
    }
}
