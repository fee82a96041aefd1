/*
 * Filter choices that FilterItem.createFilter maps to filter objects; NONE maps to none.
 */
package com.evtarex.videodownloader.videomaker.model;

public enum FilterType {
    NONE,
    CAMEO,
    GRAY,
    KUWAHARA,
    SNOW,
    LUT1,
    LUT2,
    LUT3,
    LUT4,
    LUT5,
}
