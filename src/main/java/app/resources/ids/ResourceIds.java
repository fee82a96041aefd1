/*
 * Holds thirty-six fixed int arrays, ATTRS_1 to ATTRS_36, and many int constants that each name a
 * zero-based position inside one of those arrays, so a reader picks an element by name, as in
 * ATTRS_5[ATTRS_5_INDEX_29]. The class has no methods and no instance state: everything is static
 * and is set once when the class initializes. Each ATTRS_n_INDEX_k holds exactly k, and every one
 * is below the length of ATTRS_n, so such a lookup stays in bounds. One value can sit in several
 * arrays at different positions, which is why positions are named per array and not per value.
 */
package app.resources.ids;

/**
 * Attribute id sets (ATTRS_n) and, for each set, the position of an attribute
 * within it (ATTRS_n_INDEX_k).
 */
public final class ResourceIds {
  /**
   * Index constants are interleaved across sets rather than grouped, so search by prefix to find
   * all positions for one array. Worked lookup: ATTRS_5_INDEX_29 is 29, and counting from 16842804
   * at position 0, ATTRS_5[29] is 2130968836.
   */
  public static final int ATTRS_5_INDEX_29 = 29;
  /**
   * These are constant expressions, so any class that reads one takes its value when that class is
   * built, not when it runs. After changing a number here, rebuild every class that uses it.
   * ATTRS_13[ATTRS_13_INDEX_0] is 16843017.
   */
  public static final int ATTRS_13_INDEX_0 = 0;
  public static final int ATTRS_26_INDEX_0 = 0;
  /**
   * ATTRS_32 runs 2130969703 to 2130969724 for positions 0 to 21, then skips a value, so position
   * 22 holds 2130969726 and not 2130969725. A position here can't be worked out by subtracting the
   * first value.
   */
  public static final int ATTRS_32_INDEX_22 = 22;
  /**
   * ATTRS_35 has 65 elements. Position 31 holds 2130969051, inside the run 2130969048 to
   * 2130969054 at positions 28 to 34.
   */
  public static final int ATTRS_35_INDEX_31 = 31;
  public static final int ATTRS_4_INDEX_0 = 0;
  public static final int ATTRS_5_INDEX_30 = 30;
  public static final int ATTRS_13_INDEX_1 = 1;
  public static final int ATTRS_20_INDEX_0 = 0;
  public static final int ATTRS_32_INDEX_23 = 23;
  public static final int ATTRS_35_INDEX_32 = 32;
  public static final int ATTRS_4_INDEX_1 = 1;
  public static final int ATTRS_5_INDEX_31 = 31;
  public static final int ATTRS_13_INDEX_2 = 2;
  public static final int ATTRS_20_INDEX_1 = 1;
  /**
   * ATTRS_27 holds a single value, so 0 is its only valid position and any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int ATTRS_27_INDEX_0 = 0;
  public static final int ATTRS_32_INDEX_24 = 24;
  public static final int ATTRS_35_INDEX_33 = 33;
  public static final int ATTRS_4_INDEX_2 = 2;
  public static final int ATTRS_5_INDEX_32 = 32;
  public static final int ATTRS_32_INDEX_25 = 25;
  public static final int ATTRS_35_INDEX_34 = 34;
  public static final int ATTRS_4_INDEX_3 = 3;
  public static final int ATTRS_5_INDEX_33 = 33;
  public static final int ATTRS_14_INDEX_0 = 0;
  /**
   * The same value can take a different position in each array. For example, 2130969596 is
   * ATTRS_21[0], ATTRS_4[20] and ATTRS_5[37]. A constant is therefore only good for the array
   * named in its prefix, and using ATTRS_21_INDEX_0 on ATTRS_5 reads 16842804 instead.
   */
  public static final int ATTRS_21_INDEX_0 = 0;
  public static final int ATTRS_28_INDEX_0 = 0;
  public static final int ATTRS_35_INDEX_35 = 35;
  public static final int ATTRS_4_INDEX_4 = 4;
  public static final int ATTRS_5_INDEX_34 = 34;
  public static final int ATTRS_21_INDEX_1 = 1;
  public static final int ATTRS_33_INDEX_0 = 0;
  public static final int ATTRS_35_INDEX_36 = 36;
  public static final int ATTRS_4_INDEX_5 = 5;
  public static final int ATTRS_5_INDEX_35 = 35;
  public static final int ATTRS_15_INDEX_0 = 0;
  public static final int ATTRS_29_INDEX_0 = 0;
  public static final int ATTRS_33_INDEX_1 = 1;
  public static final int ATTRS_35_INDEX_37 = 37;
  public static final int ATTRS_4_INDEX_6 = 6;
  public static final int ATTRS_5_INDEX_36 = 36;
  public static final int ATTRS_15_INDEX_1 = 1;
  public static final int ATTRS_22_INDEX_0 = 0;
  public static final int ATTRS_29_INDEX_1 = 1;
  public static final int ATTRS_33_INDEX_2 = 2;
  public static final int ATTRS_35_INDEX_38 = 38;
  public static final int ATTRS_4_INDEX_7 = 7;
  public static final int ATTRS_5_INDEX_37 = 37;
  public static final int ATTRS_15_INDEX_2 = 2;
  public static final int ATTRS_22_INDEX_1 = 1;
  public static final int ATTRS_29_INDEX_2 = 2;
  public static final int ATTRS_33_INDEX_3 = 3;
  public static final int ATTRS_35_INDEX_39 = 39;
  public static final int ATTRS_4_INDEX_8 = 8;
  public static final int ATTRS_5_INDEX_39 = 39;
  public static final int ATTRS_15_INDEX_3 = 3;
  public static final int ATTRS_22_INDEX_2 = 2;
  public static final int ATTRS_29_INDEX_3 = 3;
  public static final int ATTRS_33_INDEX_4 = 4;
  public static final int ATTRS_35_INDEX_40 = 40;
  public static final int ATTRS_4_INDEX_9 = 9;
  public static final int ATTRS_5_INDEX_40 = 40;
  public static final int ATTRS_15_INDEX_4 = 4;
  public static final int ATTRS_29_INDEX_4 = 4;
  public static final int ATTRS_33_INDEX_5 = 5;
  public static final int ATTRS_35_INDEX_41 = 41;
  public static final int ATTRS_4_INDEX_10 = 10;
  public static final int ATTRS_5_INDEX_41 = 41;
  public static final int ATTRS_15_INDEX_5 = 5;
  public static final int ATTRS_23_INDEX_0 = 0;
  public static final int ATTRS_29_INDEX_5 = 5;
  public static final int ATTRS_33_INDEX_6 = 6;
  public static final int ATTRS_35_INDEX_42 = 42;
  public static final int ATTRS_4_INDEX_11 = 11;
  public static final int ATTRS_15_INDEX_6 = 6;
  public static final int ATTRS_23_INDEX_1 = 1;
  public static final int ATTRS_29_INDEX_6 = 6;
  public static final int ATTRS_33_INDEX_7 = 7;
  public static final int ATTRS_35_INDEX_43 = 43;
  public static final int ATTRS_4_INDEX_12 = 12;
  public static final int ATTRS_6_INDEX_0 = 0;
  public static final int ATTRS_15_INDEX_7 = 7;
  public static final int ATTRS_23_INDEX_2 = 2;
  public static final int ATTRS_29_INDEX_7 = 7;
  public static final int ATTRS_33_INDEX_8 = 8;
  public static final int ATTRS_35_INDEX_44 = 44;
  public static final int ATTRS_4_INDEX_13 = 13;
  public static final int ATTRS_6_INDEX_1 = 1;
  public static final int ATTRS_15_INDEX_8 = 8;
  public static final int ATTRS_29_INDEX_8 = 8;
  public static final int ATTRS_33_INDEX_9 = 9;
  public static final int ATTRS_35_INDEX_45 = 45;
  public static final int ATTRS_4_INDEX_14 = 14;
  public static final int ATTRS_6_INDEX_2 = 2;
  public static final int ATTRS_15_INDEX_9 = 9;
  public static final int ATTRS_24_INDEX_0 = 0;
  public static final int ATTRS_29_INDEX_9 = 9;
  /**
   * ATTRS_33 holds sixteen values. Position 10 is 16843692 and position 11 is 16844165, after
   * which the larger values begin at 2130969118.
   */
  public static final int ATTRS_33_INDEX_10 = 10;
  public static final int ATTRS_35_INDEX_46 = 46;
  public static final int ATTRS_4_INDEX_15 = 15;
  public static final int ATTRS_6_INDEX_3 = 3;
  public static final int ATTRS_15_INDEX_10 = 10;
  public static final int ATTRS_24_INDEX_1 = 1;
  public static final int ATTRS_33_INDEX_12 = 12;
  public static final int ATTRS_35_INDEX_47 = 47;
  public static final int ATTRS_4_INDEX_16 = 16;
  public static final int ATTRS_6_INDEX_4 = 4;
  public static final int ATTRS_15_INDEX_11 = 11;
  public static final int ATTRS_24_INDEX_2 = 2;
  public static final int ATTRS_30_INDEX_0 = 0;
  public static final int ATTRS_33_INDEX_14 = 14;
  public static final int ATTRS_35_INDEX_48 = 48;
  public static final int ATTRS_4_INDEX_17 = 17;
  public static final int ATTRS_6_INDEX_5 = 5;
  public static final int ATTRS_15_INDEX_12 = 12;
  public static final int ATTRS_30_INDEX_1 = 1;
  public static final int ATTRS_35_INDEX_49 = 49;
  public static final int ATTRS_4_INDEX_18 = 18;
  public static final int ATTRS_6_INDEX_6 = 6;
  public static final int ATTRS_15_INDEX_13 = 13;
  public static final int ATTRS_25_INDEX_0 = 0;
  public static final int ATTRS_30_INDEX_2 = 2;
  public static final int ATTRS_34_INDEX_0 = 0;
  public static final int ATTRS_35_INDEX_50 = 50;
  public static final int ATTRS_4_INDEX_19 = 19;
  public static final int ATTRS_15_INDEX_14 = 14;
  public static final int ATTRS_25_INDEX_1 = 1;
  public static final int ATTRS_30_INDEX_3 = 3;
  public static final int ATTRS_35_INDEX_51 = 51;
  public static final int ATTRS_4_INDEX_20 = 20;
  public static final int ATTRS_7_INDEX_0 = 0;
  public static final int ATTRS_15_INDEX_15 = 15;
  public static final int ATTRS_25_INDEX_2 = 2;
  public static final int ATTRS_30_INDEX_4 = 4;
  public static final int ATTRS_35_INDEX_0 = 0;
  public static final int ATTRS_35_INDEX_52 = 52;
  public static final int ATTRS_7_INDEX_1 = 1;
  public static final int ATTRS_15_INDEX_16 = 16;
  public static final int ATTRS_25_INDEX_3 = 3;
  public static final int ATTRS_30_INDEX_5 = 5;
  public static final int ATTRS_35_INDEX_1 = 1;
  public static final int ATTRS_35_INDEX_53 = 53;
  public static final int ATTRS_5_INDEX_0 = 0;
  public static final int ATTRS_15_INDEX_19 = 19;
  public static final int ATTRS_25_INDEX_4 = 4;
  public static final int ATTRS_30_INDEX_6 = 6;
  public static final int ATTRS_35_INDEX_2 = 2;
  public static final int ATTRS_35_INDEX_54 = 54;
  public static final int ATTRS_5_INDEX_1 = 1;
  public static final int ATTRS_8_INDEX_0 = 0;
  public static final int ATTRS_15_INDEX_20 = 20;
  public static final int ATTRS_25_INDEX_5 = 5;
  public static final int ATTRS_30_INDEX_7 = 7;
  public static final int ATTRS_35_INDEX_3 = 3;
  /**
   * ATTRS_35[57] is 2130969666, the first of five consecutive values that fill positions 57 to 61.
   */
  public static final int ATTRS_35_INDEX_57 = 57;
  public static final int ATTRS_5_INDEX_2 = 2;
  public static final int ATTRS_8_INDEX_1 = 1;
  public static final int ATTRS_25_INDEX_6 = 6;
  public static final int ATTRS_35_INDEX_4 = 4;
  public static final int ATTRS_35_INDEX_58 = 58;
  public static final int ATTRS_5_INDEX_3 = 3;
  public static final int ATTRS_8_INDEX_2 = 2;
  public static final int ATTRS_16_INDEX_0 = 0;
  public static final int ATTRS_25_INDEX_7 = 7;
  public static final int ATTRS_31_INDEX_0 = 0;
  public static final int ATTRS_35_INDEX_5 = 5;
  public static final int ATTRS_35_INDEX_59 = 59;
  /**
   * ATTRS_1[0] is 16842964. The same value is also ATTRS_15[0] and ATTRS_25[1], which shows that
   * equal values need not share a position across arrays.
   */
  public static final int ATTRS_1_INDEX_0 = 0;
  public static final int ATTRS_5_INDEX_4 = 4;
  public static final int ATTRS_16_INDEX_1 = 1;
  public static final int ATTRS_25_INDEX_8 = 8;
  public static final int ATTRS_31_INDEX_1 = 1;
  public static final int ATTRS_35_INDEX_6 = 6;
  public static final int ATTRS_35_INDEX_60 = 60;
  public static final int ATTRS_1_INDEX_1 = 1;
  public static final int ATTRS_5_INDEX_5 = 5;
  public static final int ATTRS_9_INDEX_0 = 0;
  public static final int ATTRS_16_INDEX_2 = 2;
  public static final int ATTRS_25_INDEX_9 = 9;
  public static final int ATTRS_31_INDEX_2 = 2;
  public static final int ATTRS_35_INDEX_7 = 7;
  public static final int ATTRS_35_INDEX_61 = 61;
  public static final int ATTRS_1_INDEX_2 = 2;
  public static final int ATTRS_5_INDEX_6 = 6;
  public static final int ATTRS_9_INDEX_1 = 1;
  public static final int ATTRS_25_INDEX_10 = 10;
  public static final int ATTRS_35_INDEX_8 = 8;
  public static final int ATTRS_35_INDEX_62 = 62;
  public static final int ATTRS_1_INDEX_3 = 3;
  public static final int ATTRS_5_INDEX_7 = 7;
  public static final int ATTRS_17_INDEX_1 = 1;
  public static final int ATTRS_25_INDEX_11 = 11;
  public static final int ATTRS_32_INDEX_0 = 0;
  public static final int ATTRS_35_INDEX_9 = 9;
  public static final int ATTRS_35_INDEX_63 = 63;
  public static final int ATTRS_1_INDEX_4 = 4;
  public static final int ATTRS_5_INDEX_8 = 8;
  public static final int ATTRS_10_INDEX_0 = 0;
  public static final int ATTRS_17_INDEX_2 = 2;
  public static final int ATTRS_25_INDEX_12 = 12;
  public static final int ATTRS_32_INDEX_1 = 1;
  public static final int ATTRS_35_INDEX_10 = 10;
  /**
   * Position 64 is the last one in ATTRS_35 and holds 2130969696. ATTRS_35.length is 65, so 64 is
   * the highest index that can be used with it.
   */
  public static final int ATTRS_35_INDEX_64 = 64;
  public static final int ATTRS_1_INDEX_5 = 5;
  public static final int ATTRS_5_INDEX_9 = 9;
  public static final int ATTRS_10_INDEX_1 = 1;
  public static final int ATTRS_17_INDEX_3 = 3;
  public static final int ATTRS_25_INDEX_13 = 13;
  public static final int ATTRS_32_INDEX_2 = 2;
  public static final int ATTRS_35_INDEX_11 = 11;
  public static final int ATTRS_1_INDEX_6 = 6;
  public static final int ATTRS_5_INDEX_10 = 10;
  public static final int ATTRS_10_INDEX_2 = 2;
  public static final int ATTRS_17_INDEX_4 = 4;
  public static final int ATTRS_25_INDEX_14 = 14;
  public static final int ATTRS_32_INDEX_3 = 3;
  public static final int ATTRS_35_INDEX_12 = 12;
  public static final int ATTRS_36_INDEX_0 = 0;
  public static final int ATTRS_1_INDEX_7 = 7;
  public static final int ATTRS_5_INDEX_11 = 11;
  public static final int ATTRS_10_INDEX_3 = 3;
  public static final int ATTRS_17_INDEX_6 = 6;
  public static final int ATTRS_25_INDEX_15 = 15;
  public static final int ATTRS_32_INDEX_4 = 4;
  public static final int ATTRS_35_INDEX_13 = 13;
  public static final int ATTRS_36_INDEX_1 = 1;
  public static final int ATTRS_5_INDEX_12 = 12;
  public static final int ATTRS_10_INDEX_4 = 4;
  public static final int ATTRS_17_INDEX_7 = 7;
  public static final int ATTRS_25_INDEX_16 = 16;
  public static final int ATTRS_32_INDEX_5 = 5;
  public static final int ATTRS_35_INDEX_14 = 14;
  public static final int ATTRS_36_INDEX_2 = 2;
  /**
   * ATTRS_2 holds three consecutive values, 2130969304 to 2130969306, at positions 0 to 2.
   */
  public static final int ATTRS_2_INDEX_0 = 0;
  public static final int ATTRS_5_INDEX_13 = 13;
  public static final int ATTRS_10_INDEX_5 = 5;
  public static final int ATTRS_17_INDEX_8 = 8;
  public static final int ATTRS_25_INDEX_17 = 17;
  public static final int ATTRS_32_INDEX_6 = 6;
  public static final int ATTRS_35_INDEX_15 = 15;
  public static final int ATTRS_2_INDEX_1 = 1;
  public static final int ATTRS_5_INDEX_14 = 14;
  public static final int ATTRS_10_INDEX_6 = 6;
  public static final int ATTRS_17_INDEX_9 = 9;
  public static final int ATTRS_25_INDEX_18 = 18;
  public static final int ATTRS_32_INDEX_7 = 7;
  public static final int ATTRS_35_INDEX_16 = 16;
  public static final int ATTRS_2_INDEX_2 = 2;
  public static final int ATTRS_5_INDEX_15 = 15;
  public static final int ATTRS_10_INDEX_7 = 7;
  public static final int ATTRS_25_INDEX_19 = 19;
  public static final int ATTRS_32_INDEX_8 = 8;
  public static final int ATTRS_35_INDEX_17 = 17;
  public static final int ATTRS_5_INDEX_16 = 16;
  public static final int ATTRS_10_INDEX_8 = 8;
  /**
   * The first four values of ATTRS_18, 16843191 to 16843194, also appear in ATTRS_15, at positions
   * 1 to 4 there. The same value is therefore at position 0 in ATTRS_18 but at position 1 in
   * ATTRS_15.
   */
  public static final int ATTRS_18_INDEX_0 = 0;
  public static final int ATTRS_25_INDEX_20 = 20;
  public static final int ATTRS_32_INDEX_9 = 9;
  public static final int ATTRS_35_INDEX_18 = 18;
  public static final int ATTRS_3_INDEX_0 = 0;
  public static final int ATTRS_5_INDEX_17 = 17;
  public static final int ATTRS_10_INDEX_9 = 9;
  public static final int ATTRS_18_INDEX_1 = 1;
  public static final int ATTRS_25_INDEX_21 = 21;
  public static final int ATTRS_32_INDEX_10 = 10;
  public static final int ATTRS_35_INDEX_19 = 19;
  public static final int ATTRS_3_INDEX_1 = 1;
  public static final int ATTRS_5_INDEX_18 = 18;
  public static final int ATTRS_10_INDEX_10 = 10;
  public static final int ATTRS_18_INDEX_2 = 2;
  public static final int ATTRS_25_INDEX_22 = 22;
  public static final int ATTRS_32_INDEX_11 = 11;
  public static final int ATTRS_35_INDEX_20 = 20;
  public static final int ATTRS_3_INDEX_2 = 2;
  public static final int ATTRS_5_INDEX_19 = 19;
  public static final int ATTRS_10_INDEX_11 = 11;
  public static final int ATTRS_18_INDEX_3 = 3;
  public static final int ATTRS_25_INDEX_23 = 23;
  public static final int ATTRS_32_INDEX_12 = 12;
  public static final int ATTRS_35_INDEX_21 = 21;
  public static final int ATTRS_3_INDEX_3 = 3;
  public static final int ATTRS_5_INDEX_20 = 20;
  public static final int ATTRS_10_INDEX_12 = 12;
  public static final int ATTRS_18_INDEX_4 = 4;
  public static final int ATTRS_25_INDEX_24 = 24;
  public static final int ATTRS_32_INDEX_13 = 13;
  public static final int ATTRS_35_INDEX_22 = 22;
  public static final int ATTRS_3_INDEX_4 = 4;
  public static final int ATTRS_5_INDEX_21 = 21;
  /**
   * ATTRS_10 has seventeen elements. Position 15 holds 2130969635, and position 16, the last,
   * holds 2130969885.
   */
  public static final int ATTRS_10_INDEX_15 = 15;
  public static final int ATTRS_18_INDEX_5 = 5;
  public static final int ATTRS_25_INDEX_25 = 25;
  public static final int ATTRS_32_INDEX_14 = 14;
  public static final int ATTRS_35_INDEX_23 = 23;
  public static final int ATTRS_3_INDEX_5 = 5;
  public static final int ATTRS_5_INDEX_22 = 22;
  public static final int ATTRS_10_INDEX_16 = 16;
  public static final int ATTRS_18_INDEX_6 = 6;
  public static final int ATTRS_25_INDEX_26 = 26;
  public static final int ATTRS_32_INDEX_15 = 15;
  public static final int ATTRS_35_INDEX_24 = 24;
  public static final int ATTRS_3_INDEX_6 = 6;
  public static final int ATTRS_5_INDEX_23 = 23;
  public static final int ATTRS_18_INDEX_7 = 7;
  /**
   * ATTRS_25 has thirty-four elements, positions 0 to 33. Position 29 holds 2130969684, the first
   * of four consecutive values that run to position 32.
   */
  public static final int ATTRS_25_INDEX_29 = 29;
  public static final int ATTRS_32_INDEX_16 = 16;
  public static final int ATTRS_35_INDEX_25 = 25;
  public static final int ATTRS_3_INDEX_7 = 7;
  public static final int ATTRS_5_INDEX_24 = 24;
  public static final int ATTRS_11_INDEX_0 = 0;
  public static final int ATTRS_18_INDEX_8 = 8;
  public static final int ATTRS_25_INDEX_30 = 30;
  public static final int ATTRS_32_INDEX_17 = 17;
  public static final int ATTRS_35_INDEX_26 = 26;
  public static final int ATTRS_3_INDEX_8 = 8;
  public static final int ATTRS_5_INDEX_25 = 25;
  public static final int ATTRS_18_INDEX_9 = 9;
  public static final int ATTRS_25_INDEX_31 = 31;
  public static final int ATTRS_32_INDEX_18 = 18;
  public static final int ATTRS_35_INDEX_27 = 27;
  public static final int ATTRS_3_INDEX_9 = 9;
  public static final int ATTRS_5_INDEX_26 = 26;
  public static final int ATTRS_12_INDEX_0 = 0;
  public static final int ATTRS_25_INDEX_32 = 32;
  public static final int ATTRS_32_INDEX_19 = 19;
  public static final int ATTRS_35_INDEX_28 = 28;
  public static final int ATTRS_3_INDEX_10 = 10;
  public static final int ATTRS_5_INDEX_27 = 27;
  public static final int ATTRS_12_INDEX_1 = 1;
  public static final int ATTRS_19_INDEX_0 = 0;
  public static final int ATTRS_25_INDEX_33 = 33;
  public static final int ATTRS_32_INDEX_20 = 20;
  public static final int ATTRS_35_INDEX_29 = 29;
  public static final int ATTRS_3_INDEX_11 = 11;
  public static final int ATTRS_5_INDEX_28 = 28;
  public static final int ATTRS_19_INDEX_1 = 1;
  /**
   * ATTRS_32[21] is 2130969724. It is the last position where the value is still the first value
   * plus the index.
   */
  public static final int ATTRS_32_INDEX_21 = 21;
  public static final int ATTRS_35_INDEX_30 = 30;

  /**
   * Every array below lists its values in strictly ascending order. Because of that,
   * java.util.Arrays.binarySearch can find a value's position. Also, final fixes only the array
   * reference: the elements can still be written, and any such write is seen by every reader of
   * the shared array.
   */
  public static final int[] ATTRS_1 = { 16842964, 16843919, 16844096, 2130969033, 2130969056, 2130969312, 2130969313, 2130969678
  };

  public static final int[] ATTRS_2 = { 2130969304, 2130969305, 2130969306
  };

  /**
   * ATTRS_3 has twelve elements, and positions 0 to 11 all have named constants.
   */
  public static final int[] ATTRS_3 = {
  2130968688, 2130968698, 2130968699, 2130968701, 2130968702, 2130968703, 2130969160, 2130969161,
      2130969397, 2130969461, 2130969891, 2130969892
  };

  public static final int[] ATTRS_4 = {
  16843039, 16843040, 16843840, 2130968696, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968719, 2130968720, 2130968721, 2130969136, 2130969354, 2130969355, 2130969356, 2130969474, 2130969476, 2130969477, 2130969480, 2130969596, 2130969599
  };

  /**
   * ATTRS_5 has forty-two elements. Since the values ascend, Arrays.binarySearch(ATTRS_5,
   * 2130968836) returns 29, matching ATTRS_5_INDEX_29. Inserting or removing a value shifts every
   * later element, so the ATTRS_5_INDEX constants at or after that spot would then point at
   * different values until they are renumbered.
   */
  public static final int[] ATTRS_5 = {
  16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968786, 2130968787, 2130968791, 2130968792, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968809, 2130968810, 2130968811, 2130968813, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130969047, 2130969149, 2130969164, 2130969168, 2130969572, 2130969596, 2130969599, 2130969635, 2130969780, 2130969795
  };

  public static final int[] ATTRS_6 = { 2130968785, 2130968805, 2130968806, 2130968807, 2130969593, 2130969645, 2130969646
  };

  public static final int[] ATTRS_7 = { 2130968828, 2130968831
  };

  public static final int[] ATTRS_8 = { 2130968829, 2130969385, 2130969594
  };

  public static final int[] ATTRS_9 = { 2130968711, 2130968712
  };

  public static final int[] ATTRS_10 = {
  16842766, 2130968696, 2130968697, 2130968726, 2130969033, 2130969047, 2130969078, 2130969079, 2130969149, 2130969162, 2130969399, 2130969541, 2130969572, 2130969596, 2130969599, 2130969635, 2130969885
  };

  /**
   * ATTRS_11 holds one value, 2130968711, which is also ATTRS_9[0].
   */
  public static final int[] ATTRS_11 = { 2130968711
  };

  public static final int[] ATTRS_12 = { 2130969216, 2130969316
  };

  public static final int[] ATTRS_13 = { 16843017, 16843264, 2130969130
  };

  public static final int[] ATTRS_14 = { 16843296
  };

  public static final int[] ATTRS_15 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968696, 2130968697, 2130968926, 2130969033, 2130969163, 2130969165, 2130969166, 2130969167, 2130969169, 2130969170, 2130969572, 2130969596, 2130969599, 2130969681, 2130969682
  };

  public static final int[] ATTRS_16 = { 2130968784, 2130969593, 2130969646
  };

  public static final int[] ATTRS_17 = { 16843277, 2130968986, 2130968987, 2130968988, 2130968989, 2130969460, 2130969551, 2130969918, 2130969919, 2130969920
  };

  public static final int[] ATTRS_18 = { 16843191, 16843192, 16843193, 16843194, 2130969197, 2130969209, 2130969210, 2130969217, 2130969218, 2130969222
  };

  /**
   * ATTRS_19 and ATTRS_20 have equal contents but are two separate arrays. Arrays.equals reports
   * them equal, while == does not, and a write into one leaves the other unchanged.
   */
  public static final int[] ATTRS_19 = { 2130968759, 2130969886
  };

  public static final int[] ATTRS_20 = { 2130968759, 2130969886
  };

  public static final int[] ATTRS_21 = { 2130969596, 2130969599
  };

  public static final int[] ATTRS_22 = {
  16843958, 16844159, 2130969315
  };

  /**
   * ATTRS_23 differs from ATTRS_22 only at position 0. ATTRS_22_INDEX_1 and ATTRS_23_INDEX_1 both
   * reach 16844159, and index 2 reaches 2130969315 in both arrays.
   */
  public static final int[] ATTRS_23 = { 16842804, 16844159, 2130969315
  };

  public static final int[] ATTRS_24 = { 2130969454, 2130969690, 2130969822
  };

  public static final int[] ATTRS_25 = {
  16842931, 16842964, 16842973, 16843039, 2130968729, 2130969004, 2130969005, 2130969024, 2130969033, 2130969141, 2130969196, 2130969198, 2130969200, 2130969201, 2130969202, 2130969203, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969219, 2130969222, 2130969223, 2130969406, 2130969596, 2130969599, 2130969684, 2130969685, 2130969686, 2130969687, 2130969843
  };

  /**
   * ATTRS_26, ATTRS_27, ATTRS_28 and ATTRS_34 hold one value each, as do ATTRS_11 and ATTRS_14.
   * For each of them, the index-0 constant is the only position that exists.
   */
  public static final int[] ATTRS_26 = { 2130969385
  };

  public static final int[] ATTRS_27 = { 2130969190
  };

  public static final int[] ATTRS_28 = { 2130968718
  };

  public static final int[] ATTRS_29 = {
  2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931
  };

  public static final int[] ATTRS_30 = { 16843039, 2130968612, 2130968671, 2130968693, 2130968696, 2130968697, 2130969033, 2130969395
  };

  /**
   * ATTRS_31's last value, 16843087 at position 2, is also ATTRS_5[5].
   */
  public static final int[] ATTRS_31 = {
  16842754, 16842994, 16843087 };

  /**
   * Positions 0 to 21 follow the first value plus the index, so position 10 is 2130969713. After
   * the skip, position 25 holds 2130969730, the last element.
   */
  public static final int[] ATTRS_32 = {
  2130969703, 2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969726, 2130969728, 2130969729, 2130969730
  };

  /**
   * ATTRS_33 holds sixteen values, but its named positions stop at 14. ATTRS_33_INDEX_14 reaches
   * 2130969735.
   */
  public static final int[] ATTRS_33 = {
  16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969118, 2130969127, 2130969735, 2130969790
  };

  public static final int[] ATTRS_34 = { 2130969785
  };

  /**
   * ATTRS_35 is the largest set, with 65 elements. Its leading five values sit below the rest, so
   * position 5 is the first value from 2130968733 on.
   */
  public static final int[] ATTRS_35 = {
  16842766, 16842906, 16843039, 16843071, 16843088, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969057, 2130969144, 2130969145, 2130969146, 2130969147, 2130969154, 2130969155, 2130969156, 2130969157, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969524, 2130969525, 2130969526, 2130969537, 2130969538, 2130969539, 2130969596, 2130969599, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969694, 2130969695, 2130969696
  };

  /**
   * ATTRS_36 has three elements. Its first value, 16842804, is also position 0 of ATTRS_5 and of
   * ATTRS_23.
   */
  public static final int[] ATTRS_36 = { 16842804, 2130969045, 2130969046
  };
}
