/*
 * Holds the drawable resource ids of the filter lookup images as public static constants; other
 * code reads them directly, and nothing here computes or changes them.
 */
package app.ugc;

import playit.videoplayer.musicplayer.R;

/**
 * Drawable ids of the lookup images for the UGC editor's filters. UgcEditorView lists them in
 * this order and picks one by index 0 to 18.
 */
public class FilterIds {
    /**
     * Declaration order is the index order, so inserting, removing or moving a field shifts which
     * image every later index picks; this first field is index 0.
     */
    public static final int fattyId = R.drawable.ugc_filter_fatty;
    public static final int grayId = R.drawable.ugc_filter_gray;
    public static final int lommoId = R.drawable.ugc_filter_lommo;
    public static final int browyId = R.drawable.ugc_filter_browy;
    public static final int whiteId = R.drawable.ugc_filter_white;
    public static final int romanId = R.drawable.ugc_filter_roman;
    public static final int soulId = R.drawable.ugc_filter_soul;
    public static final int pinkId = R.drawable.ugc_filter_pink;
    public static final int qingxinId = R.drawable.ugc_filter_qingxin;
    public static final int yunshangId = R.drawable.ugc_filter_yunshang;
    public static final int jiaopianId = R.drawable.ugc_filter_jiaopian;
    public static final int baixiId = R.drawable.ugc_filter_baixi;
    public static final int fentaoId = R.drawable.ugc_filter_fentao;
    public static final int radianId = R.drawable.ugc_filter_radian;
    public static final int jingpinId = R.drawable.ugc_filter_jingpin;
    public static final int chengshiId = R.drawable.ugc_filter_chengshi;
    public static final int slateGray10Id = R.drawable.ugc_filter_slategray10;
    public static final int dodgerBlueId = R.drawable.ugc_filter_dodgerblue;
    /**
     * Index 18, the last id in the order and the highest index the editor picks.
     */
    public static final int chocolate10Id = R.drawable.ugc_filter_chocolate10;
}
