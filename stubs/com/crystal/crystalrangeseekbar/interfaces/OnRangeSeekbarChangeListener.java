// Stand-in for CrystalRangeSeekbar 1.1.3 (not served here): the range listener.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
