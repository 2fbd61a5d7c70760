/*
 * Holds data only: int arrays of resource identifiers, plus int constants that name positions
 * inside some of those arrays. There are no methods, so the one usage pattern is to pick an array
 * and then address its entries with that array's own index constants; for example, Attrs10_3 = 3
 * reads 2130968790 from Attrs10. Many arrays have no index constants at all, and several constant
 * sets skip positions, leaving those entries reachable only by a literal index. The index
 * constants are compile-time constants that get copied into calling classes, while the arrays are
 * shared objects reached at runtime.
 */
package com.cb;

/**
 * Styleable attribute arrays, each followed by the indices of its attributes
 * within the array.
 */
public final class ResourceIds {
  /**
   * 29 entries, so the valid indexes run from 0 to 28 and index 29 throws
   * ArrayIndexOutOfBoundsException. No ActionBar_ index constants exist, so a position here is
   * found only by counting. For example, 2130969045 sits at index 12, after the twelve entries
   * that precede it.
   */
  public static final int[] ActionBar = { 2130968657, 2130968664, 2130968665,
      2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892,
      2130968980, 2130969009, 2130969010, 2130969045, 2130969166, 2130969173,
      2130969181, 2130969182, 2130969187, 2130969209, 2130969232, 2130969357,
      2130969487, 2130969551, 2130969572, 2130969573, 2130969738, 2130969742,
      2130969882, 2130969895 };
  /**
   * A one-entry array, so 0 is its only valid index. Declaring the field final fixes the reference
   * only: its single element can still be overwritten, and every class reading ActionBarLayout
   * shares that one array and would see the change.
   */
  public static final int[] ActionBarLayout = { 16842931 };
  public static final int[] ActionMenuItemView = { 16843071 };
  /**
   * Empty array of length 0. No index is valid, so any element read throws
   * ArrayIndexOutOfBoundsException, and a loop over it runs zero times.
   */
  public static final int[] ActionMenuView = {};
  /**
   * Six entries that overlap with ActionBar. 2130968657 and 2130968664 sit at indexes 0 and 1 in
   * both arrays, but 2130969166 is at index 3 here and at index 13 in ActionBar. A position taken
   * from one array therefore does not carry over to the other.
   */
  public static final int[] ActionMode = { 2130968657, 2130968664, 2130968822,
      2130969166, 2130969742, 2130969895 };
  /**
   * Two entries, valid indexes 0 and 1, with no named index constants.
   */
  public static final int[] ActivityChooserView = { 2130969072, 2130969215 };
  public static final int[] AlertDialog = { 16842994, 2130968734, 2130968735,
      2130969346, 2130969347, 2130969483, 2130969668, 2130969685 };
  /**
   * Holds the same six values, in the same order, as StateListDrawable further down. The two are
   * still separate array objects, so == between them is false and a write to one never shows up in
   * the other.
   */
  public static final int[] AnimatedStateListDrawableCompat = { 16843036,
      16843156, 16843157, 16843158, 16843532, 16843533 };
  public static final int[] AnimatedStateListDrawableItem = { 16842960,
      16843161 };
  public static final int[] AnimatedStateListDrawableTransition = {
      16843161, 16843849, 16843850, 16843851 };
  /**
   * Eight entries, and the constants AppCompatImageView_android_src through AppCompatImageView_7
   * name each of the positions 0 through 7 once. The value 2130969045 here is at index 3, while it
   * is at index 1 in Attrs5 and index 0 in Attrs24, so these constants apply only to this array.
   */
  public static final int[] AppCompatImageView = { 16842964, 16843919,
      16844096, 2130969045, 2130969073, 2130969336, 2130969337, 2130969728 };
  /**
   * Selects index 0, which reads 16842964 from AppCompatImageView.
   */
  public static final int AppCompatImageView_android_src = 0;
  public static final int AppCompatImageView_srcCompat = 1;
  /**
   * Selects index 2, which reads 16844096. The entry returned is decided by the number alone; the
   * suffix of the constant's name plays no part in it.
   */
  public static final int AppCompatImageView_tint = 2;
  public static final int AppCompatImageView_tintMode = 3;
  /**
   * Index 4 reads 2130969073. The neighbouring constants follow the same rule of position equals
   * value, from 0 up to 7.
   */
  public static final int AppCompatImageView_tools_targetApi = 4;
  /**
   * The numbered names continue the series to the end of the array. AppCompatImageView_7 is the
   * last valid index, since the array holds 8 entries.
   */
  public static final int AppCompatImageView_5 = 5;
  public static final int AppCompatImageView_6 = 6;
  public static final int AppCompatImageView_7 = 7;
  /**
   * Four entries with no index constants declared, so any position in it has to be given as a
   * literal number.
   */
  public static final int[] Attrs1 = { 2130969722, 2130969723, 2130969725,
      2130969726 };
  /**
   * Three entries, each named by Attrs2_0 through Attrs2_2. For instance, Attrs2_2 reads
   * 2130969333.
   */
  public static final int[] Attrs2 = { 2130969331, 2130969332, 2130969333 };
  public static final int Attrs2_0 = 0;
  public static final int Attrs2_1 = 1;
  public static final int Attrs2_2 = 2;
  public static final int[] Attrs3 = { 16843033, 2130969712, 2130969880,
      2130969881 };
  /**
   * Four entries with no index constants. Its first entry is 16843074, which is also the third
   * entry of SwitchCompat.
   */
  public static final int[] AppCompatSeekBar = { 16843074, 2130969875,
      2130969876, 2130969877 };
  /**
   * Seven entries without named indexes. It opens with 16842804, the same value that begins
   * AppCompatTextView, Attrs9, Attrs52 and Attrs85.
   */
  public static final int[] AppCompatTextHelper = { 16842804, 16843117,
      16843118, 16843119, 16843120, 16843666, 16843667 };
  public static final int[] AppCompatTextView = { 16842804, 2130968650,
      2130968651, 2130968652, 2130968653, 2130968654, 2130969023, 2130969024,
      2130969025, 2130969026, 2130969028, 2130969029, 2130969030, 2130969031,
      2130969049, 2130969108, 2130969139, 2130969148, 2130969260, 2130969339,
      2130969792, 2130969848 };
  /**
   * The longest array near the top of the class, with no index constants. A position in it can
   * only be fixed by counting entries, and inserting a value anywhere shifts every later position
   * by one.
   */
  public static final int[] AppCompatTheme = { 16842839, 16842926, 2130968579,
      2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
      2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591,
      2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598,
      2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
      2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610,
      2130968611, 2130968617, 2130968623, 2130968624, 2130968625, 2130968626,
      2130968649, 2130968707, 2130968727, 2130968728, 2130968729, 2130968730,
      2130968731, 2130968737, 2130968738, 2130968766, 2130968776, 2130968835,
      2130968836, 2130968837, 2130968841, 2130968842, 2130968843, 2130968844,
      2130968861, 2130968863, 2130968874, 2130968902, 2130968999, 2130969004,
      2130969005, 2130969012, 2130969017, 2130969035, 2130969036, 2130969041,
      2130969042, 2130969044, 2130969181, 2130969202, 2130969342, 2130969343,
      2130969344, 2130969345, 2130969348, 2130969349, 2130969350, 2130969351,
      2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969518,
      2130969519, 2130969520, 2130969548, 2130969552, 2130969599, 2130969602,
      2130969603, 2130969604, 2130969636, 2130969641, 2130969643, 2130969644,
      2130969699, 2130969700, 2130969756, 2130969815, 2130969817, 2130969818,
      2130969819, 2130969821, 2130969822, 2130969823, 2130969824, 2130969836,
      2130969837, 2130969897, 2130969898, 2130969900, 2130969901, 2130969946,
      2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969966,
      2130969967, 2130969968, 2130969969, 2130969970 };
  /**
   * Twelve entries, and BubbleSeekBar_0 through BubbleSeekBar_11 name each of the positions 0 to
   * 11. For example, BubbleSeekBar_6 reads 2130969183 and BubbleSeekBar_11 reads the last entry,
   * 2130969945.
   */
  public static final int[] BubbleSeekBar = { 2130968658, 2130968668,
      2130968669, 2130968671, 2130968672, 2130968673, 2130969183, 2130969184,
      2130969425, 2130969496, 2130969944, 2130969945 };
  public static final int BubbleSeekBar_0 = 0;
  public static final int BubbleSeekBar_1 = 1;
  public static final int BubbleSeekBar_2 = 2;
  public static final int BubbleSeekBar_3 = 3;
  public static final int BubbleSeekBar_4 = 4;
  public static final int BubbleSeekBar_5 = 5;
  public static final int BubbleSeekBar_6 = 6;
  public static final int BubbleSeekBar_7 = 7;
  public static final int BubbleSeekBar_8 = 8;
  public static final int BubbleSeekBar_9 = 9;
  public static final int BubbleSeekBar_10 = 10;
  public static final int BubbleSeekBar_11 = 11;
  /**
   * Nine entries with no named positions.
   */
  public static final int[] Attrs4 = { 16843065, 2130969171, 2130969210,
      2130969443, 2130969659, 2130969661, 2130969911, 2130969914, 2130969917 };
  /**
   * Twelve entries without index constants. Its second entry, 2130969045, also appears in
   * AppCompatImageView, Attrs24, Attrs25 and others, each time at a different index.
   */
  public static final int[] Attrs5 = { 2130968666, 2130969045, 2130969090,
      2130969091, 2130969092, 2130969093, 2130969094, 2130969174, 2130969486,
      2130969511, 2130969513, 2130969514 };
  /**
   * Two entries, named by Attrs6_0 and Attrs6_1. Attrs6_1 reads 2130969226.
   */
  public static final int[] Attrs6 = { 16843072, 2130969226 };
  public static final int Attrs6_0 = 0;
  public static final int Attrs6_1 = 1;
  /**
   * Twenty-two entries, while the constants Attrs7_0 through Attrs7_20 stop one short. Index 21,
   * which holds 2130969651, has no named constant.
   */
  public static final int[] Attrs7 = { 16843039, 16843040, 16843840,
      2130968666, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697,
      2130968699, 2130968700, 2130968701, 2130969155, 2130969380, 2130969381,
      2130969382, 2130969511, 2130969513, 2130969514, 2130969517, 2130969648,
      2130969651 };
  public static final int Attrs7_0 = 0;
  public static final int Attrs7_1 = 1;
  public static final int Attrs7_2 = 2;
  public static final int Attrs7_3 = 3;
  public static final int Attrs7_4 = 4;
  public static final int Attrs7_5 = 5;
  public static final int Attrs7_6 = 6;
  public static final int Attrs7_7 = 7;
  public static final int Attrs7_8 = 8;
  public static final int Attrs7_9 = 9;
  public static final int Attrs7_10 = 10;
  public static final int Attrs7_11 = 11;
  public static final int Attrs7_12 = 12;
  public static final int Attrs7_13 = 13;
  public static final int Attrs7_14 = 14;
  public static final int Attrs7_15 = 15;
  public static final int Attrs7_16 = 16;
  public static final int Attrs7_17 = 17;
  public static final int Attrs7_18 = 18;
  public static final int Attrs7_19 = 19;
  /**
   * Reads 2130969648, the second-to-last entry of Attrs7. The entry after it, 2130969651, has no
   * constant.
   */
  public static final int Attrs7_20 = 20;
  public static final int[] Attrs8 = { 2130968630 };
  /**
   * Thirteen entries with no index constants.
   */
  public static final int[] CardView = { 16843071, 16843072, 2130968742,
      2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968893,
      2130968894, 2130968896, 2130968897, 2130968899 };
  /**
   * Forty-two entries, valid indexes 0 to 41. The Attrs9_ constants name every position except 2
   * and 38, so those two entries, 16842904 and 2130969651, can only be reached with literal
   * indexes.
   */
  public static final int[] Attrs9 = { 16842804, 16842901, 16842904, 16842923,
      16843039, 16843087, 16843237, 2130968769, 2130968770, 2130968774,
      2130968775, 2130968777, 2130968778, 2130968779, 2130968781, 2130968782,
      2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968792,
      2130968793, 2130968794, 2130968796, 2130968815, 2130968816, 2130968817,
      2130968818, 2130968819, 2130968820, 2130968821, 2130969062, 2130969172,
      2130969189, 2130969194, 2130969618, 2130969648, 2130969651, 2130969663,
      2130969838, 2130969854 };
  public static final int Attrs9_0 = 0;
  public static final int Attrs9_1 = 1;
  /**
   * Follows Attrs9_1 directly. Position 2 has no name, so Attrs9_3 reads 16842923, the fourth
   * entry.
   */
  public static final int Attrs9_3 = 3;
  public static final int Attrs9_4 = 4;
  public static final int Attrs9_5 = 5;
  public static final int Attrs9_6 = 6;
  public static final int Attrs9_7 = 7;
  public static final int Attrs9_8 = 8;
  public static final int Attrs9_9 = 9;
  public static final int Attrs9_10 = 10;
  public static final int Attrs9_11 = 11;
  public static final int Attrs9_12 = 12;
  public static final int Attrs9_13 = 13;
  public static final int Attrs9_14 = 14;
  public static final int Attrs9_15 = 15;
  public static final int Attrs9_16 = 16;
  public static final int Attrs9_17 = 17;
  public static final int Attrs9_18 = 18;
  public static final int Attrs9_19 = 19;
  public static final int Attrs9_20 = 20;
  public static final int Attrs9_21 = 21;
  public static final int Attrs9_22 = 22;
  public static final int Attrs9_23 = 23;
  public static final int Attrs9_24 = 24;
  public static final int Attrs9_25 = 25;
  public static final int Attrs9_26 = 26;
  public static final int Attrs9_27 = 27;
  public static final int Attrs9_28 = 28;
  public static final int Attrs9_29 = 29;
  public static final int Attrs9_30 = 30;
  public static final int Attrs9_31 = 31;
  public static final int Attrs9_32 = 32;
  public static final int Attrs9_33 = 33;
  public static final int Attrs9_34 = 34;
  public static final int Attrs9_35 = 35;
  public static final int Attrs9_36 = 36;
  public static final int Attrs9_37 = 37;
  /**
   * Follows Attrs9_37 (which reads 2130969648) and skips index 38. Attrs9_39 reads 2130969663, and
   * Attrs9_41 reads the final entry, 2130969854.
   */
  public static final int Attrs9_39 = 39;
  public static final int Attrs9_40 = 40;
  public static final int Attrs9_41 = 41;
  /**
   * Seven entries, with Attrs10_0 through Attrs10_6 naming each of them. For example, Attrs10_4
   * reads 2130969645.
   */
  public static final int[] Attrs10 = { 2130968768, 2130968788, 2130968789,
      2130968790, 2130969645, 2130969686, 2130969688 };
  public static final int Attrs10_0 = 0;
  public static final int Attrs10_1 = 1;
  public static final int Attrs10_2 = 2;
  public static final int Attrs10_3 = 3;
  public static final int Attrs10_4 = 4;
  public static final int Attrs10_5 = 5;
  public static final int Attrs10_6 = 6;
  /**
   * Three entries and no index constants.
   */
  public static final int[] Attrs11 = { 2130969211, 2130969213, 2130969214 };
  /**
   * Two entries, named by Attrs12_0 and Attrs12_1.
   */
  public static final int[] Attrs12 = { 2130968811, 2130968814 };
  public static final int Attrs12_0 = 0;
  public static final int Attrs12_1 = 1;
  /**
   * Three entries with a constant for each. Its second entry, 2130969646, also appears at index 4
   * of Attrs10.
   */
  public static final int[] Attrs13 = { 2130968812, 2130969413, 2130969646 };
  public static final int Attrs13_0 = 0;
  public static final int Attrs13_1 = 1;
  public static final int Attrs13_2 = 2;
  /**
   * Twenty-three entries, with Attrs14_0 through Attrs14_22 naming each position once. For
   * example, Attrs14_12 reads 2130969089.
   */
  public static final int[] Attrs14 = { 2130968826, 2130968827, 2130968828,
      2130968900, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079,
      2130969080, 2130969081, 2130969082, 2130969089, 2130969150, 2130969430,
      2130969626, 2130969628, 2130969729, 2130969882, 2130969884, 2130969885,
      2130969892, 2130969896 };
  public static final int Attrs14_0 = 0;
  public static final int Attrs14_1 = 1;
  public static final int Attrs14_2 = 2;
  public static final int Attrs14_3 = 3;
  public static final int Attrs14_4 = 4;
  public static final int Attrs14_5 = 5;
  public static final int Attrs14_6 = 6;
  public static final int Attrs14_7 = 7;
  public static final int Attrs14_8 = 8;
  public static final int Attrs14_9 = 9;
  public static final int Attrs14_10 = 10;
  public static final int Attrs14_11 = 11;
  public static final int Attrs14_12 = 12;
  public static final int Attrs14_13 = 13;
  public static final int Attrs14_14 = 14;
  public static final int Attrs14_15 = 15;
  public static final int Attrs14_16 = 16;
  public static final int Attrs14_17 = 17;
  public static final int Attrs14_18 = 18;
  public static final int Attrs14_19 = 19;
  public static final int Attrs14_20 = 20;
  public static final int Attrs14_21 = 21;
  public static final int Attrs14_22 = 22;
  /**
   * Two entries, named by Attrs15_0 and Attrs15_1.
   */
  public static final int[] Attrs15 = { 2130969269, 2130969270 };
  public static final int Attrs15_0 = 0;
  public static final int Attrs15_1 = 1;
  public static final int[] Attrs16 = { 16843173, 16843551, 16844359,
      2130968631, 2130969256 };
  public static final int[] CompoundButton = { 16843015, 2130968732,
      2130968739, 2130968740 };
  /**
   * A long array with no index constants. Much of its run from 2130969271 onward also appears in
   * Attrs18, Attrs20 and Attrs36, but at different offsets in each, so a position counted in one
   * of them cannot be reused in another.
   */
  public static final int[] Attrs17 = { 16842948, 16842960, 16842972,
      16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
      16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554,
      16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
      16843702, 16843770, 16843840, 2130968636, 2130968637, 2130968688,
      2130968689, 2130968690, 2130968761, 2130968882, 2130968883, 2130969022,
      2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124,
      2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130,
      2130969131, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
      2130969157, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
      2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
      2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
      2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
      2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
      2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305,
      2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
      2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969318,
      2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
      2130969325, 2130969326, 2130969329, 2130969334, 2130969477, 2130969478,
      2130969527, 2130969536, 2130969545, 2130969593, 2130969594, 2130969595,
      2130969920, 2130969922, 2130969924, 2130969951 };
  /**
   * Another long unnamed array. It shares many values with Attrs17 but opens with a different set
   * of entries, which puts the shared values at different indexes.
   */
  public static final int[] Attrs18 = { 16842948, 16842965, 16842966,
      16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998,
      16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071,
      16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091,
      16844092, 2130968688, 2130968689, 2130968690, 2130968761, 2130968802,
      2130968803, 2130968804, 2130968805, 2130968806, 2130968879, 2130968882,
      2130968883, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
      2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
      2130969130, 2130969131, 2130969133, 2130969134, 2130969135, 2130969136,
      2130969137, 2130969157, 2130969263, 2130969271, 2130969272, 2130969273,
      2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
      2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
      2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
      2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297,
      2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
      2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
      2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
      2130969316, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322,
      2130969323, 2130969324, 2130969325, 2130969326, 2130969329, 2130969330,
      2130969334 };
  public static final int[] Attrs19 = { 2130968885, 2130969541 };
  /**
   * Close to Attrs17 in content, but it has extra entries such as 16843189 and 16843190 near the
   * front, which moves every later position.
   */
  public static final int[] Attrs20 = { 16842948, 16842960, 16842972,
      16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
      16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552,
      16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
      16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968637,
      2130968688, 2130968689, 2130968690, 2130968761, 2130968878, 2130968882,
      2130968883, 2130968998, 2130969022, 2130969119, 2130969120, 2130969121,
      2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
      2130969128, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134,
      2130969135, 2130969136, 2130969137, 2130969157, 2130969271, 2130969272,
      2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
      2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
      2130969285, 2130969286, 2130969287, 2130969288, 2130969290, 2130969291,
      2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297,
      2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
      2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
      2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316,
      2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323,
      2130969324, 2130969325, 2130969326, 2130969329, 2130969334, 2130969477,
      2130969478, 2130969527, 2130969536, 2130969545, 2130969595, 2130969922,
      2130969924 };
  public static final int[] Attrs21 = { 2130969255, 2130969727 };
  public static final int[] Attrs22 = { 16842931, 2130969266, 2130969267,
      2130969268, 2130969317, 2130969327, 2130969328 };
  public static final int[] Attrs23 = { 2130968647, 2130968974, 2130968975,
      2130968976, 2130968977, 2130968978, 2130968979, 2130968981, 2130968982,
      2130968983, 2130969440 };
  /**
   * Eight entries, valid indexes 0 to 7, with no named constants.
   */
  public static final int[] DraweeView = { 2130968645, 2130968646, 2130968685,
      2130968834, 2130969027, 2130969154, 2130969698, 2130969861 };
  /**
   * Holds one value, 2130969045. Index 0 is the only valid position.
   */
  public static final int[] Attrs24 = { 2130969045 };
  public static final int[] Attrs25 = { 2130968825, 2130969045, 2130969083,
      2130969172, 2130969663, 2130969681 };
  /**
   * Two entries, named by Attrs26_0 and Attrs26_1. Attrs27 holds only this array's first value, so
   * Attrs26_0 and Attrs27_0 both read 2130968691, while Attrs26_1 has no counterpart in Attrs27.
   */
  public static final int[] Attrs26 = { 2130968691, 2130968692 };
  public static final int Attrs26_0 = 0;
  public static final int Attrs26_1 = 1;
  /**
   * Seventeen entries, valid indexes 0 to 16. The constants name positions 0 through 12, then 15
   * and 16. Positions 13 and 14, which hold 2130969648 and 2130969651, have no names, as with the
   * same pair in Attrs74 and Attrs84.
   */
  public static final int[] DesignTextInputLayout = { 16842766, 2130968666,
      2130968667, 2130968706, 2130969045, 2130969062, 2130969095, 2130969096,
      2130969172, 2130969185, 2130969429, 2130969569, 2130969618, 2130969648,
      2130969651, 2130969663, 2130969938 };
  public static final int DesignTextInputLayout_android_textColorHint = 0;
  /**
   * Selects index 1, which reads 2130968666. The entry returned depends only on the number, not on
   * the name.
   */
  public static final int DesignTextInputLayout_android_hint = 1;
  public static final int DesignTextInputLayout_2 = 2;
  public static final int DesignTextInputLayout_3 = 3;
  public static final int DesignTextInputLayout_4 = 4;
  public static final int DesignTextInputLayout_5 = 5;
  public static final int DesignTextInputLayout_6 = 6;
  public static final int DesignTextInputLayout_7 = 7;
  public static final int DesignTextInputLayout_8 = 8;
  public static final int DesignTextInputLayout_9 = 9;
  public static final int DesignTextInputLayout_10 = 10;
  public static final int DesignTextInputLayout_11 = 11;
  public static final int DesignTextInputLayout_12 = 12;
  /**
   * Comes right after DesignTextInputLayout_12. Positions 13 and 14 are skipped, so this constant
   * reads 2130969938's neighbour 2130969663, and DesignTextInputLayout_16 reads the last entry,
   * 2130969938.
   */
  public static final int DesignTextInputLayout_15 = 15;
  public static final int DesignTextInputLayout_16 = 16;
  public static final int[] Attrs27 = { 2130968691 };
  public static final int Attrs27_0 = 0;
  /**
   * Two entries, named by Attrs28_0 and Attrs28_1.
   */
  public static final int[] Attrs28 = { 2130969243, 2130969340 };
  public static final int Attrs28_0 = 0;
  public static final int Attrs28_1 = 1;
  public static final int[] Attrs29 = { 2130969140, 2130969141, 2130969142,
      2130969143, 2130969144, 2130969145, 2130969146 };
  /**
   * Ten entries with no index constants.
   */
  public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095,
      16844143, 16844144, 2130969138, 2130969147, 2130969148, 2130969149,
      2130969934 };
  /**
   * Three entries, with one constant for each. ForegroundLinearLayout_foregroundInsidePadding = 2
   * reads 2130969151, the last entry.
   */
  public static final int[] ForegroundLinearLayout = { 16843017, 16843264,
      2130969151 };
  public static final int ForegroundLinearLayout_android_foreground = 0;
  public static final int ForegroundLinearLayout_android_foregroundGravity = 1;
  public static final int ForegroundLinearLayout_foregroundInsidePadding = 2;
  /**
   * Three entries. Attrs31 on the next line is this array without its middle value, so index 1
   * reads 16842960 here but 16842961 there.
   */
  public static final int[] Attrs30 = { 16842755, 16842960, 16842961 };
  public static final int[] Attrs31 = { 16842755, 16842961 };
  public static final int[] Attrs32 = { 16843165, 16843166, 16843169,
      16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049,
      16844050, 16844051 };
  public static final int[] GradientColorItem = { 16843173, 16844052 };
  /**
   * Fourteen entries with no named indexes.
   */
  public static final int[] BannerView = { 2130968633, 2130968703, 2130968725,
      2130968901, 2130968971, 2130969203, 2130969204, 2130969205, 2130969206,
      2130969509, 2130969620, 2130969621, 2130969622, 2130969953 };
  public static final int[] BarView = { 2130969380, 2130969381, 2130969382,
      2130969511, 2130969513, 2130969514, 2130969517 };
  /**
   * Nineteen entries. Base_RippleColorDrawable and Attrs34 repeat many of its values, but they
   * drop 16843552 and 16843553, so their later positions fall two places earlier.
   */
  public static final int[] Base = { 16843551, 16843552, 16843553, 16843554,
      16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
      16843840, 2130968973, 2130969153, 2130969477, 2130969479, 2130969920,
      2130969922, 2130969924 };
  /**
   * Twenty-one entries. It matches Attrs34 through index 15, after which the two arrays diverge:
   * this one ends with 2130969955 to 2130969959, and Attrs34 ends with 2130969954 to 2130969958.
   */
  public static final int[] Base_RippleColorDrawable = { 16843551, 16843554,
      16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
      16843840, 2130968973, 2130969153, 2130969477, 2130969479, 2130969922,
      2130969924, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959 };
  public static final int[] Attrs33 = { 2130968973, 2130969022, 2130969153,
      2130969253, 2130969479, 2130969527, 2130969530, 2130969531, 2130969532,
      2130969533, 2130969689, 2130969922 };
  public static final int[] Attrs34 = { 16843551, 16843554, 16843555,
      16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
      2130968973, 2130969153, 2130969477, 2130969479, 2130969922, 2130969924,
      2130969954, 2130969955, 2130969956, 2130969957, 2130969958 };
  public static final int[] Attrs35 = { 2130969153, 2130969479, 2130969480,
      2130969481, 2130969498, 2130969500, 2130969501, 2130969926, 2130969927,
      2130969928, 2130969948, 2130969949, 2130969950 };
  /**
   * A long unnamed array whose last four entries, from 2130969427 on, do not appear in Attrs17 or
   * Attrs18.
   */
  public static final int[] Attrs36 = { 16842948, 16842996, 16842997,
      16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968688,
      2130968689, 2130968690, 2130968761, 2130968882, 2130968883, 2130969157,
      2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
      2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
      2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
      2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
      2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
      2130969301, 2130969302, 2130969303, 2130969304, 2130969306, 2130969307,
      2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
      2130969314, 2130969315, 2130969316, 2130969318, 2130969319, 2130969320,
      2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
      2130969329, 2130969334, 2130969427, 2130969434, 2130969442, 2130969447 };
  /**
   * Nine entries, with no constants.
   */
  public static final int[] LinearLayoutCompat = { 16842927, 16842948,
      16843046, 16843047, 16843048, 2130969010, 2130969015, 2130969436,
      2130969662 };
  public static final int[] Attrs37 = { 16842931, 16842996, 16842997,
      16843137 };
  public static final int[] Attrs38 = { 2130969208, 2130969212 };
  public static final int[] ListPopupWindow = { 16843436, 16843437 };
  public static final int[] Attrs39 = { 2130968659, 2130968660, 2130968661,
      2130968662 };
  public static final int[] Attrs40 = { 2130969385, 2130969386, 2130969387,
      2130969388, 2130969389, 2130969390 };
  /**
   * Three entries, named by Attrs41_0 through Attrs41_2. Attrs41_0 reads 16843296, which is also
   * the third entry of SearchView.
   */
  public static final int[] Attrs41 = { 16843296, 2130969683, 2130969684 };
  public static final int Attrs41_0 = 0;
  public static final int Attrs41_1 = 1;
  public static final int Attrs41_2 = 2;
  /**
   * Twenty-one entries, valid indexes 0 to 20. Constants exist for 0 to 16 and for 19 and 20.
   * Positions 17 and 18, holding 2130969618 and 2130969648, have no names.
   */
  public static final int[] Attrs42 = { 16842964, 16843191, 16843192,
      16843193, 16843194, 16843237, 2130968666, 2130968667, 2130968910,
      2130969045, 2130969187, 2130969190, 2130969191, 2130969192, 2130969195,
      2130969196, 2130969618, 2130969648, 2130969651, 2130969730, 2130969731 };
  public static final int Attrs42_0 = 0;
  public static final int Attrs42_1 = 1;
  public static final int Attrs42_2 = 2;
  public static final int Attrs42_3 = 3;
  public static final int Attrs42_4 = 4;
  public static final int Attrs42_5 = 5;
  public static final int Attrs42_6 = 6;
  public static final int Attrs42_7 = 7;
  public static final int Attrs42_8 = 8;
  public static final int Attrs42_9 = 9;
  public static final int Attrs42_10 = 10;
  public static final int Attrs42_11 = 11;
  public static final int Attrs42_12 = 12;
  public static final int Attrs42_13 = 13;
  public static final int Attrs42_14 = 14;
  public static final int Attrs42_15 = 15;
  public static final int Attrs42_16 = 16;
  /**
   * Follows Attrs42_16. Attrs42_19 reads 2130969651, and Attrs42_20 reads the last entry,
   * 2130969731.
   */
  public static final int Attrs42_19 = 19;
  public static final int Attrs42_20 = 20;
  /**
   * Three entries, each with a constant. Its last two values, 2130969645 and 2130969688, also
   * appear in Attrs10, at indexes 4 and 6.
   */
  public static final int[] Attrs43 = { 2130968767, 2130969645, 2130969688 };
  public static final int Attrs43_0 = 0;
  public static final int Attrs43_1 = 1;
  public static final int Attrs43_2 = 2;
  /**
   * Ten entries. The named positions are 1 to 4 and 6 to 9, so index 0 (16843277) and index 5
   * (2130969493) have no constants.
   */
  public static final int[] Attrs44 = { 16843277, 2130968984, 2130968985,
      2130968986, 2130968987, 2130969493, 2130969601, 2130969975, 2130969976,
      2130969977 };
  public static final int Attrs44_1 = 1;
  public static final int Attrs44_2 = 2;
  public static final int Attrs44_3 = 3;
  public static final int Attrs44_4 = 4;
  public static final int Attrs44_6 = 6;
  public static final int Attrs44_7 = 7;
  public static final int Attrs44_8 = 8;
  public static final int Attrs44_9 = 9;
  /**
   * Ten entries, with Attrs45_0 through Attrs45_9 naming each one. For example, Attrs45_4 reads
   * 2130969224.
   */
  public static final int[] Attrs45 = { 16843191, 16843192, 16843193,
      16843194, 2130969224, 2130969236, 2130969237, 2130969244, 2130969245,
      2130969249 };
  public static final int Attrs45_0 = 0;
  public static final int Attrs45_1 = 1;
  public static final int Attrs45_2 = 2;
  public static final int Attrs45_3 = 3;
  public static final int Attrs45_4 = 4;
  public static final int Attrs45_5 = 5;
  public static final int Attrs45_6 = 6;
  public static final int Attrs45_7 = 7;
  public static final int Attrs45_8 = 8;
  public static final int Attrs45_9 = 9;
  public static final int[] Attrs46 = { 16843237, 2130968745, 2130968769,
      2130968771, 2130968772, 2130968773, 2130968774, 2130969618, 2130969648,
      2130969651, 2130969724, 2130969730, 2130969731 };
  /**
   * Three entries. Attrs49 holds this array's first and last values only, so Attrs47_1 reads
   * 2130968760 while Attrs49_1 reads 2130969939. Mixing the two sets of constants would select a
   * different entry.
   */
  public static final int[] Attrs47 = { 2130968739, 2130968760, 2130969939 };
  public static final int Attrs47_0 = 0;
  public static final int Attrs47_1 = 1;
  public static final int Attrs47_2 = 2;
  public static final int[] Attrs48 = { 2130969011, 2130969013, 2130969014,
      2130969016, 2130969261 };
  public static final int[] Attrs49 = { 2130968739, 2130969939 };
  public static final int Attrs49_0 = 0;
  public static final int Attrs49_1 = 1;
  /**
   * Two entries, Attrs50_0 reading 2130969648 and Attrs50_1 reading 2130969651. The same pair sits
   * unnamed at indexes 13 and 14 of DesignTextInputLayout.
   */
  public static final int[] Attrs50 = { 2130969648, 2130969651 };
  public static final int Attrs50_0 = 0;
  public static final int Attrs50_1 = 1;
  /**
   * Three entries, each named. It differs from Attrs52 only at index 0, where this array has
   * 16843958 and Attrs52 has 16842804.
   */
  public static final int[] Attrs51 = { 16843958, 16844159, 2130969339 };
  public static final int Attrs51_0 = 0;
  public static final int Attrs51_1 = 1;
  public static final int Attrs51_2 = 2;
  public static final int[] Attrs52 = { 16842804, 16844159, 2130969339 };
  public static final int Attrs52_0 = 0;
  public static final int Attrs52_1 = 1;
  public static final int Attrs52_2 = 2;
  public static final int[] Attrs53 = { 2130968813, 2130969254 };
  /**
   * Five entries, with Attrs54_0 through Attrs54_4 covering each of them.
   */
  public static final int[] Attrs54 = { 2130969358, 2130969360, 2130969486,
      2130969739, 2130969883 };
  public static final int Attrs54_0 = 0;
  public static final int Attrs54_1 = 1;
  public static final int Attrs54_2 = 2;
  public static final int Attrs54_3 = 3;
  public static final int Attrs54_4 = 4;
  /**
   * Six entries. MenuItem on the next line reuses several of these values at shifted positions;
   * for example, 16842766 is index 0 here and index 1 in MenuItem.
   */
  public static final int[] MenuGroup = { 16842766, 16842960, 16843156,
      16843230, 16843231, 16843232 };
  public static final int[] MenuItem = { 16842754, 16842766, 16842960, 16843014,
      16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236,
      16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968632,
      2130968886, 2130969195, 2130969196, 2130969497, 2130969660, 2130969903 };
  public static final int[] MenuView = { 16842926, 16843052, 16843053,
      16843054, 16843055, 16843056, 16843057, 2130969568, 2130969732 };
  public static final int[] Attrs55 = { 2130969448, 2130969449, 2130969450,
      2130969451, 2130969452, 2130969453 };
  public static final int[] Attrs56 = { 2130968636, 2130968637, 2130969022,
      2130969476, 2130969478, 2130969527, 2130969593, 2130969594, 2130969595,
      2130969922 };
  public static final int[] Attrs57 = { 2130969499, 2130969502 };
  public static final int[] Attrs58 = { 2130968643, 2130968972, 2130969263,
      2130969454, 2130969477, 2130969664 };
  public static final int[] Attrs59 = { 2130968990, 2130969264 };
  public static final int[] Attrs60 = { 2130969789, 2130969790, 2130969791 };
  /**
   * Five entries, each named. Attrs61_4 reads 2130969648.
   */
  public static final int[] Attrs61 = { 16843093, 16843097, 16843173,
      2130969379, 2130969648 };
  public static final int Attrs61_0 = 0;
  public static final int Attrs61_1 = 1;
  public static final int Attrs61_2 = 2;
  public static final int Attrs61_3 = 3;
  public static final int Attrs61_4 = 4;
  /**
   * Fourteen entries, with constants for positions 0 through 13. Attrs62_13 reads the last entry,
   * 2130969438.
   */
  public static final int[] Attrs62 = { 2130968666, 2130969045, 2130969222,
      2130969223, 2130969228, 2130969229, 2130969233, 2130969234, 2130969235,
      2130969247, 2130969248, 2130969249, 2130969259, 2130969438 };
  public static final int Attrs62_0 = 0;
  public static final int Attrs62_1 = 1;
  public static final int Attrs62_2 = 2;
  public static final int Attrs62_3 = 3;
  public static final int Attrs62_4 = 4;
  public static final int Attrs62_5 = 5;
  public static final int Attrs62_6 = 6;
  public static final int Attrs62_7 = 7;
  public static final int Attrs62_8 = 8;
  public static final int Attrs62_9 = 9;
  public static final int Attrs62_10 = 10;
  public static final int Attrs62_11 = 11;
  public static final int Attrs62_12 = 12;
  public static final int Attrs62_13 = 13;
  public static final int[] Attrs63 = { 2130969165, 2130969231, 2130969439,
      2130969511, 2130969517 };
  /**
   * Thirty-five entries with no named indexes.
   */
  public static final int[] Attrs64 = { 16842931, 16842964, 16842973,
      16843039, 2130968710, 2130969013, 2130969014, 2130969033, 2130969045,
      2130969165, 2130969223, 2130969225, 2130969227, 2130969228, 2130969229,
      2130969230, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
      2130969240, 2130969241, 2130969242, 2130969246, 2130969249, 2130969250,
      2130969438, 2130969648, 2130969651, 2130969733, 2130969734, 2130969735,
      2130969736, 2130969905 };
  public static final int[] SwitchViewAttribute = { 2130968809, 2130969788 };
  public static final int[] Attrs65 = { 2130968648, 2130969018, 2130969019,
      2130969020, 2130969338, 2130969422, 2130969433, 2130969482, 2130969491,
      2130969504, 2130969619, 2130969707, 2130969708, 2130969709, 2130969710,
      2130969711, 2130969906, 2130969907, 2130969908 };
  /**
   * Three entries with no index constants.
   */
  public static final int[] PopupWindow = { 16843126, 16843465, 2130969508 };
  public static final int[] Attrs66 = { 2130969721 };
  public static final int[] Attrs67 = { 16842972, 16843551, 2130969305,
      2130969477, 2130969951 };
  /**
   * A single entry, 2130969413, which is also index 1 of Attrs13.
   */
  public static final int[] Attrs68 = { 2130969413 };
  public static final int Attrs68_0 = 0;
  public static final int[] Attrs69 = { 2130969444, 2130969943 };
  public static final int[] Attrs70 = { 2130969510, 2130969516 };
  public static final int[] Attrs71 = { 16842948, 16842987, 16842993,
      2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969265,
      2130969616, 2130969696, 2130969713 };
  public static final int[] Attrs72 = { 2130969217 };
  public static final int[] Attrs73 = { 2130968698 };
  public static final int Attrs73_0 = 0;
  public static final int[] SearchView = { 16842970, 16843039, 16843296,
      16843364, 2130968815, 2130968877, 2130968991, 2130969156, 2130969197,
      2130969262, 2130969596, 2130969597, 2130969634, 2130969635, 2130969737,
      2130969746, 2130969952 };
  /**
   * Ten entries, named by the SeatMap_ constants from 0 to 9. For example, SeatMap_boarded_image
   * reads 2130968905 and SeatMap_user_passenger_text_hight_light_color reads 2130968915.
   */
  public static final int[] SeatMap = { 2130968905, 2130968906, 2130968907,
      2130968908, 2130968909, 2130968911, 2130968912, 2130968913, 2130968914,
      2130968915 };
  public static final int SeatMap_boarded_image = 0;
  public static final int SeatMap_column_spacing = 1;
  public static final int SeatMap_default_image = 2;
  public static final int SeatMap_passenger_text_font_size = 3;
  public static final int SeatMap_row_spacing = 4;
  public static final int SeatMap_selected_image = 5;
  /**
   * Selects index 6, which reads 2130968912. The value 2130968910 never appears in this array, so
   * each position after index 4 sits two above 2130968905 plus its index rather than one.
   */
  public static final int SeatMap_unavailable_image = 6;
  public static final int SeatMap_unboarded_image = 7;
  public static final int SeatMap_unselected_image = 8;
  public static final int SeatMap_user_passenger_text_hight_light_color = 9;
  /**
   * Eleven entries. The constants name positions 0 to 6, then 9 and 10. Positions 7 and 8, which
   * hold 2130969648 and 2130969651, have no names.
   */
  public static final int[] Attrs74 = { 2130968893, 2130968894, 2130968895,
      2130968896, 2130968897, 2130968898, 2130968899, 2130969648, 2130969651,
      2130969730, 2130969731 };
  public static final int Attrs74_0 = 0;
  public static final int Attrs74_1 = 1;
  public static final int Attrs74_2 = 2;
  public static final int Attrs74_3 = 3;
  public static final int Attrs74_4 = 4;
  public static final int Attrs74_5 = 5;
  public static final int Attrs74_6 = 6;
  /**
   * Reads 2130969730. Attrs74_10 then reads the last entry, 2130969731.
   */
  public static final int Attrs74_9 = 9;
  public static final int Attrs74_10 = 10;
  /**
   * Twenty-two entries, valid indexes 0 to 21. Every position has a constant except index 1, which
   * holds 16842788, so Attrs75_2 reads 16843078.
   */
  public static final int[] Attrs75 = { 16842766, 16842788, 16843078,
      16843486, 16843487, 2130969158, 2130969159, 2130969257, 2130969258,
      2130969862, 2130969864, 2130969866, 2130969867, 2130969868, 2130969872,
      2130969873, 2130969874, 2130969878, 2130969911, 2130969912, 2130969913,
      2130969916 };
  public static final int Attrs75_0 = 0;
  public static final int Attrs75_2 = 2;
  public static final int Attrs75_3 = 3;
  public static final int Attrs75_4 = 4;
  public static final int Attrs75_5 = 5;
  public static final int Attrs75_6 = 6;
  public static final int Attrs75_7 = 7;
  public static final int Attrs75_8 = 8;
  public static final int Attrs75_9 = 9;
  public static final int Attrs75_10 = 10;
  public static final int Attrs75_11 = 11;
  public static final int Attrs75_12 = 12;
  public static final int Attrs75_13 = 13;
  public static final int Attrs75_14 = 14;
  public static final int Attrs75_15 = 15;
  public static final int Attrs75_16 = 16;
  public static final int Attrs75_17 = 17;
  public static final int Attrs75_18 = 18;
  public static final int Attrs75_19 = 19;
  public static final int Attrs75_20 = 20;
  public static final int Attrs75_21 = 21;
  /**
   * Three entries with no named indexes.
   */
  public static final int[] Attrs76 = { 2130969691, 2130969692, 2130969693 };
  /**
   * Eight entries, with Attrs77_0 through Attrs77_7 naming each. Attrs77_6 reads 2130969045.
   */
  public static final int[] Attrs77 = { 16843039, 2130968613, 2130968639,
      2130968663, 2130968666, 2130968667, 2130969045, 2130969423 };
  public static final int Attrs77_0 = 0;
  public static final int Attrs77_1 = 1;
  public static final int Attrs77_2 = 2;
  public static final int Attrs77_3 = 3;
  public static final int Attrs77_4 = 4;
  public static final int Attrs77_5 = 5;
  public static final int Attrs77_6 = 6;
  public static final int Attrs77_7 = 7;
  /**
   * Five entries with no index constants.
   */
  public static final int[] Spinner = { 16842930, 16843126, 16843131, 16843362,
      2130969551 };
  public static final int[] Attrs78 = { 16842960, 2130968884 };
  /**
   * Identical in its values to AnimatedStateListDrawableCompat, but a separate array object.
   */
  public static final int[] StateListDrawable = { 16843036, 16843156,
      16843157, 16843158, 16843532, 16843533 };
  public static final int[] StateListDrawableItem = { 16843161 };
  public static final int[] Attrs79 = { 2130968992 };
  /**
   * Fourteen entries with no named indexes.
   */
  public static final int[] SwitchCompat = { 16843044, 16843045, 16843074,
      2130969667, 2130969706, 2130969752, 2130969753, 2130969757, 2130969869,
      2130969870, 2130969871, 2130969910, 2130969918, 2130969919 };
  public static final int[] Attrs80 = { 2130969939 };
  public static final int Attrs80_0 = 0;
  public static final int[] Attrs81 = { 16842754, 16842994, 16843087 };
  /**
   * Twenty-six entries, and Attrs82_0 through Attrs82_25 name each of them. Because the values
   * 2130969782 and 2130969784 do not appear in the array, Attrs82_22 reads 2130969783 and
   * Attrs82_25 reads 2130969787.
   */
  public static final int[] Attrs82 = { 2130969760, 2130969761, 2130969762,
      2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768,
      2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774,
      2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780,
      2130969781, 2130969783, 2130969785, 2130969786, 2130969787 };
  public static final int Attrs82_0 = 0;
  public static final int Attrs82_1 = 1;
  public static final int Attrs82_2 = 2;
  public static final int Attrs82_3 = 3;
  public static final int Attrs82_4 = 4;
  public static final int Attrs82_5 = 5;
  public static final int Attrs82_6 = 6;
  public static final int Attrs82_7 = 7;
  public static final int Attrs82_8 = 8;
  public static final int Attrs82_9 = 9;
  public static final int Attrs82_10 = 10;
  public static final int Attrs82_11 = 11;
  public static final int Attrs82_12 = 12;
  public static final int Attrs82_13 = 13;
  public static final int Attrs82_14 = 14;
  public static final int Attrs82_15 = 15;
  public static final int Attrs82_16 = 16;
  public static final int Attrs82_17 = 17;
  public static final int Attrs82_18 = 18;
  public static final int Attrs82_19 = 19;
  public static final int Attrs82_20 = 20;
  public static final int Attrs82_21 = 21;
  public static final int Attrs82_22 = 22;
  public static final int Attrs82_23 = 23;
  public static final int Attrs82_24 = 24;
  public static final int Attrs82_25 = 25;
  /**
   * Sixteen entries. Constants name positions 0 through 10 and position 14, leaving 11, 12, 13 and
   * 15 unnamed; for example, 16843692 at index 11 has no constant.
   */
  public static final int[] TextAppearance = { 16842901, 16842902, 16842903,
      16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108,
      16843692, 16844165, 2130969139, 2130969148, 2130969792, 2130969848 };
  public static final int TextAppearance_android_textSize = 0;
  public static final int TextAppearance_android_typeface = 1;
  public static final int TextAppearance_android_textStyle = 2;
  public static final int TextAppearance_android_textColor = 3;
  public static final int TextAppearance_android_textColorHint = 4;
  public static final int TextAppearance_android_textColorLink = 5;
  public static final int TextAppearance_android_shadowColor = 6;
  public static final int TextAppearance_android_shadowDx = 7;
  public static final int TextAppearance_android_shadowDy = 8;
  public static final int TextAppearance_android_shadowRadius = 9;
  public static final int TextAppearance_android_fontFamily = 10;
  /**
   * TextAppearance_textAllCaps and TextAppearance_14 are two names for the same position, so both
   * read 2130969792.
   */
  public static final int TextAppearance_textAllCaps = 14;
  public static final int TextAppearance_14 = 14;
  public static final int[] Attrs83 = { 2130969843 };
  public static final int Attrs83_0 = 0;
  /**
   * Sixty-seven entries, valid indexes 0 to 66. The constants name every position except 57 and
   * 58, which hold 2130969648 and 2130969651.
   */
  public static final int[] Attrs84 = { 16842766, 16842906, 16843039, 16843071,
      16843088, 16843095, 16843098, 2130968714, 2130968715, 2130968716,
      2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
      2130968723, 2130968724, 2130968917, 2130968918, 2130968919, 2130968920,
      2130968921, 2130968922, 2130969054, 2130969055, 2130969056, 2130969057,
      2130969058, 2130969059, 2130969065, 2130969066, 2130969067, 2130969068,
      2130969069, 2130969070, 2130969071, 2130969074, 2130969167, 2130969168,
      2130969169, 2130969170, 2130969177, 2130969178, 2130969179, 2130969180,
      2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969538,
      2130969539, 2130969540, 2130969565, 2130969566, 2130969567, 2130969648,
      2130969651, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720,
      2130969743, 2130969744, 2130969745 };
  public static final int Attrs84_0 = 0;
  public static final int Attrs84_1 = 1;
  public static final int Attrs84_2 = 2;
  public static final int Attrs84_3 = 3;
  public static final int Attrs84_4 = 4;
  public static final int Attrs84_5 = 5;
  public static final int Attrs84_6 = 6;
  public static final int Attrs84_7 = 7;
  public static final int Attrs84_8 = 8;
  public static final int Attrs84_9 = 9;
  public static final int Attrs84_10 = 10;
  public static final int Attrs84_11 = 11;
  public static final int Attrs84_12 = 12;
  public static final int Attrs84_13 = 13;
  public static final int Attrs84_14 = 14;
  public static final int Attrs84_15 = 15;
  public static final int Attrs84_16 = 16;
  public static final int Attrs84_17 = 17;
  public static final int Attrs84_18 = 18;
  public static final int Attrs84_19 = 19;
  public static final int Attrs84_20 = 20;
  public static final int Attrs84_21 = 21;
  public static final int Attrs84_22 = 22;
  public static final int Attrs84_23 = 23;
  public static final int Attrs84_24 = 24;
  public static final int Attrs84_25 = 25;
  public static final int Attrs84_26 = 26;
  public static final int Attrs84_27 = 27;
  public static final int Attrs84_28 = 28;
  public static final int Attrs84_29 = 29;
  public static final int Attrs84_30 = 30;
  public static final int Attrs84_31 = 31;
  public static final int Attrs84_32 = 32;
  public static final int Attrs84_33 = 33;
  public static final int Attrs84_34 = 34;
  public static final int Attrs84_35 = 35;
  public static final int Attrs84_36 = 36;
  public static final int Attrs84_37 = 37;
  public static final int Attrs84_38 = 38;
  public static final int Attrs84_39 = 39;
  public static final int Attrs84_40 = 40;
  public static final int Attrs84_41 = 41;
  public static final int Attrs84_42 = 42;
  public static final int Attrs84_43 = 43;
  public static final int Attrs84_44 = 44;
  public static final int Attrs84_45 = 45;
  public static final int Attrs84_46 = 46;
  public static final int Attrs84_47 = 47;
  public static final int Attrs84_48 = 48;
  public static final int Attrs84_49 = 49;
  public static final int Attrs84_50 = 50;
  public static final int Attrs84_51 = 51;
  public static final int Attrs84_52 = 52;
  public static final int Attrs84_53 = 53;
  public static final int Attrs84_54 = 54;
  public static final int Attrs84_55 = 55;
  public static final int Attrs84_56 = 56;
  /**
   * Follows Attrs84_56, skipping indexes 57 and 58. Attrs84_59 reads 2130969716, and Attrs84_66
   * reads the last entry, 2130969745.
   */
  public static final int Attrs84_59 = 59;
  public static final int Attrs84_60 = 60;
  public static final int Attrs84_61 = 61;
  public static final int Attrs84_62 = 62;
  public static final int Attrs84_63 = 63;
  public static final int Attrs84_64 = 64;
  public static final int Attrs84_65 = 65;
  public static final int Attrs84_66 = 66;
  /**
   * Three entries, each named. Attrs85_0 reads 16842804.
   */
  public static final int[] Attrs85 = { 16842804, 2130969060, 2130969061 };
  public static final int Attrs85_0 = 0;
  public static final int Attrs85_1 = 1;
  public static final int Attrs85_2 = 2;
  /**
   * Thirty entries with no index constants.
   */
  public static final int[] Attrs86 = { 16842927, 16843072, 2130968733,
      2130968823, 2130968824, 2130968887, 2130968888, 2130968889, 2130968890,
      2130968891, 2130968892, 2130969357, 2130969359, 2130969424, 2130969438,
      2130969484, 2130969485, 2130969551, 2130969738, 2130969740, 2130969741,
      2130969882, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890,
      2130969891, 2130969893, 2130969894 };
  /**
   * Eight entries, named by Attrs87_0 through Attrs87_7. Attrs87_7 reads 2130968666.
   */
  public static final int[] Attrs87 = { 16842804, 16842904, 16842965,
      16842998, 16843071, 16843072, 16843087, 2130968666 };
  public static final int Attrs87_0 = 0;
  public static final int Attrs87_1 = 1;
  public static final int Attrs87_2 = 2;
  public static final int Attrs87_3 = 3;
  public static final int Attrs87_4 = 4;
  public static final int Attrs87_5 = 5;
  public static final int Attrs87_6 = 6;
  public static final int Attrs87_7 = 7;
  public static final int[] Attrs88 = { 16843552, 16843553, 16843554,
      16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
      16843840, 2130969920 };
  /**
   * Eleven entries with no named positions.
   */
  public static final int[] Attrs89 = { 16842960, 2130968655, 2130968880,
      2130968881, 2130969039, 2130969264, 2130969474, 2130969527, 2130969714,
      2130969921, 2130969923 };
  public static final int[] Attrs90 = { 2130968884, 2130969610, 2130969611,
      2130969612, 2130969613 };
  public static final int[] Attrs91 = { 16842752, 16842970, 2130969512,
      2130969515, 2130969859 };
  public static final int[] Attrs92 = { 16842964, 2130968666, 2130968667 };
  public static final int[] Attrs93 = { 16842948 };
  /**
   * Three entries with no index constants. This is the last member of the class.
   */
  public static final int[] ViewStubCompat = { 16842960, 16842994, 16842995 };
}
