/*
 * Pairs a filter id and display name with a FilterType, and createFilter builds a fresh filter
 * object for that type on every call.
 */
package com.evtarex.videodownloader.videomaker.model;

import f.j.a.f.b;
import f.j.a.f.c;
import f.j.a.f.d;
import f.j.a.f.e_2;
import f.j.a.f.f_2;
import f.j.a.f.g_2;

public class FilterItem {
    public int filterId;
    public String filterName;
    public FilterType filterType;

    public FilterItem(int filterId, String filterName, FilterType filterType) {
        this.filterId = filterId;
        this.filterName = filterName;
        this.filterType = filterType;
    }

    public int getFilterId() {
        return filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * Each call returns a new object; the five LUT types share class f_2 and differ only in the
     * f_2.b constant passed in. A null filterType throws NullPointerException at the switch.
     */
    public d createFilter() {
        switch (filterType) {
            case LUT1:
                return new f_2(f_2.b.A);
            case LUT2:
                return new f_2(f_2.b.B);
            case LUT3:
                return new f_2(f_2.b.C);
            case LUT4:
                return new f_2(f_2.b.D);
            case LUT5:
                return new f_2(f_2.b.E);
            case CAMEO:
                return new b();
            case GRAY:
                return new c();
            case KUWAHARA:
                return new e_2();
            case SNOW:
                return new g_2();
        }

        // Reached for NONE, which has no case, so callers must handle a null result.
        return null;
    }
}
