/*
 * Holds integer resource identifiers as groups of constants, with one static holder class per
 * kind: attributes, booleans, dimensions, drawables, ids, integers, layouts, mipmaps, strings and
 * styleables. Nothing here computes anything; callers read the fields directly. Styleable ties the
 * groups together: its int arrays list attribute ids, most of which equal values in Attr, and its
 * index constants are zero-based positions into those arrays. Most fields are compile-time
 * constants, but a few are blank finals filled in static initializers, which changes how they can
 * be used.
 */
package com.mivibex.extendedrecyclerview;

/**
 * Every member is a static nested class, and the outer class keeps no state of its own.
 */
public final class ResourceIds {

  /**
   * A private constructor means no instance can be created; each nested holder below repeats this
   * pattern.
   */
  private ResourceIds() {
  }

  /**
   * Attribute ids. Most of them reappear inside Styleable arrays: attr1 (2130968624) is the last
   * entry of attrs1, and attr9 through attr14 make up all of attrs5. Changing a value here without
   * changing the matching array entry leaves the two out of step.
   */
  public static final class Attr {
    /**
     * Because they are initialized with literals, these are compile-time constants that javac
     * copies into every class that reads them, so a changed value reaches callers only after those
     * callers are recompiled.
     */
    public static final int attr1 = 2130968624;
    public static final int attr2 = 2130968906;
    public static final int attr3 = 2130969026;
    public static final int attr4 = 2130969027;
    public static final int attr5 = 2130969028;
    public static final int attr6 = 2130969029;
    public static final int attr7 = 2130969030;
    public static final int attr8 = 2130969052;
    public static final int attr9 = 2130969054;
    public static final int attr10 = 2130969055;
    public static final int attr11 = 2130969056;
    public static final int attr12 = 2130969057;
    public static final int attr13 = 2130969058;
    public static final int attr14 = 2130969059;
    public static final int attr15 = 2130969060;
    public static final int attr16 = 2130969061;
    public static final int attr17 = 2130969062;
    public static final int attr18 = 2130969151;
    public static final int attr19 = 2130969179;
    public static final int attr20 = 2130969180;
    public static final int attr21 = 2130969181;
    public static final int attr22 = 2130969183;
    public static final int attr23 = 2130969231;
    public static final int attr24 = 2130969245;
    public static final int attr25 = 2130969246;
    public static final int attr26 = 2130969288;
    public static final int attr27 = 2130969364;
    public static final int attr28 = 2130969365;
    public static final int attr29 = 2130969366;
    public static final int attr30 = 2130969367;
    public static final int attr31 = 2130969368;
    public static final int attr32 = 2130969483;
    public static final int attr33 = 2130969484;
    public static final int attr34 = 2130969485;
    public static final int attr35 = 2130969486;
    public static final int attr36 = 2130969487;
    public static final int attr37 = 2130969488;
    public static final int attr38 = 2130969489;
    public static final int attr39 = 2130969498;
    public static final int attr40 = 2130969529;
    public static final int attr41 = 2130969565;
    public static final int attr42 = 2130969571;
    public static final int attr43 = 2130969584;
    public static final int attr44 = 2130969797;

    private Attr() {
    }
  }

  /**
   * Boolean resource ids; each field is an int id, not the boolean value itself.
   */
  public static final class Bool {
    public static final int bool1 = 2131100291;
    public static final int bool2 = 2131100292;
    public static final int bool3 = 2131100336;
    public static final int bool4 = 2131100343;

    private Bool() {
    }
  }

  /**
   * Dimension ids. The values are not one contiguous run: dimen1 to dimen7 rise by one from
   * 2131165290 to 2131165296, then dimen8 jumps to 2131165498, so no entry can be derived from its
   * neighbour.
   */
  public static final class Dimen {
    public static final int dimen1 = 2131165290;
    public static final int dimen2 = 2131165291;
    public static final int dimen3 = 2131165292;
    public static final int dimen4 = 2131165293;
    public static final int dimen5 = 2131165294;
    public static final int dimen6 = 2131165295;
    public static final int dimen7 = 2131165296;
    public static final int dimen8 = 2131165498;
    public static final int dimen9 = 2131165499;
    public static final int dimen10 = 2131165500;
    public static final int dimen11 = 2131165547;
    public static final int dimen12 = 2131165548;
    public static final int dimen13 = 2131165549;
    public static final int dimen14 = 2131165764;
    public static final int dimen15 = 2131165765;
    public static final int dimen16 = 2131165766;
    public static final int dimen17 = 2131165767;
    public static final int dimen18 = 2131165768;
    public static final int dimen19 = 2131165769;
    public static final int dimen20 = 2131165770;
    public static final int dimen21 = 2131165771;
    public static final int dimen22 = 2131165772;
    public static final int dimen23 = 2131165773;
    public static final int dimen24 = 2131165774;
    public static final int dimen25 = 2131165775;
    public static final int dimen26 = 2131165776;
    public static final int dimen27 = 2131165777;
    public static final int dimen28 = 2131165778;

    private Dimen() {
    }
  }

  /**
   * Twelve drawable ids, drawable1 through drawable12, whose values rise by one from 2131231452 to
   * 2131231463.
   */
  public static final class Drawable2 {
    public static final int drawable1 = 2131231452;
    public static final int drawable2 = 2131231453;
    public static final int drawable3 = 2131231454;
    public static final int drawable4 = 2131231455;
    public static final int drawable5 = 2131231456;
    public static final int drawable6 = 2131231457;
    public static final int drawable7 = 2131231458;
    public static final int drawable8 = 2131231459;
    public static final int drawable9 = 2131231460;
    public static final int drawable10 = 2131231461;
    public static final int drawable11 = 2131231462;
    public static final int drawable12 = 2131231463;

    private Drawable2() {
    }
  }

  /**
   * Declaration order does not follow value order here. id1 to id20 lie between 2131297111 and
   * 2131297534, while id21 to id46 restart lower at 2131296332, so no code should assume the
   * values ascend across the class.
   */
  public static final class Id {
    public static final int id1 = 2131297111;
    public static final int id2 = 2131297113;
    public static final int id3 = 2131297115;
    public static final int id4 = 2131297116;
    public static final int id5 = 2131297117;
    public static final int id6 = 2131297205;
    public static final int id7 = 2131297215;
    public static final int id8 = 2131297305;
    public static final int id9 = 2131297306;
    public static final int id10 = 2131297307;
    public static final int id11 = 2131297425;
    /**
     * Because id12 is left blank and assigned in the static block below, it is not a compile-time
     * constant. It cannot serve as a switch case label or an annotation value, and readers fetch
     * it at run time instead of inlining it.
     */
    public static final int id12;
    public static final int id13 = 2131297476;
    public static final int id14 = 2131297477;
    public static final int id15 = 2131297478;
    public static final int id16 = 2131297489;
    public static final int id17 = 2131297490;
    public static final int id18 = 2131297509;
    public static final int id19 = 2131297519;
    public static final int id20 = 2131297534;
    public static final int id21 = 2131296332;
    public static final int id22 = 2131296334;
    public static final int id23 = 2131296335;
    public static final int id24 = 2131296341;
    public static final int id25 = 2131296342;
    public static final int id26 = 2131296371;
    public static final int id27 = 2131296402;
    public static final int id28 = 2131296406;
    public static final int id29 = 2131296511;
    public static final int id30 = 2131296568;
    public static final int id31 = 2131296684;
    public static final int id32 = 2131296687;
    public static final int id33 = 2131296693;
    public static final int id34 = 2131296760;
    public static final int id35 = 2131296849;
    public static final int id36 = 2131296850;
    public static final int id37 = 2131296890;
    public static final int id38 = 2131296898;
    public static final int id39 = 2131296905;
    public static final int id40 = 2131296969;
    public static final int id41 = 2131296975;
    public static final int id42 = 2131296976;
    public static final int id43 = 2131297084;
    public static final int id44 = 2131297085;
    public static final int id45 = 2131297086;
    public static final int id46 = 2131297087;

    static {
      // Runs once when Id is initialized. A blank final must be assigned exactly once, here, or
      // the class fails to compile.
      id12 = 2131297462;
    }

    private Id() {
    }
  }

  public static final class IntegerRes {
    public static final int integerRes1 = 2131361814;

    private IntegerRes() {
    }
  }

  public static final class Layout {
    /**
     * layout1 and layout2 are blank finals set in the static block, so unlike layout3 to layout14
     * they are read at run time rather than inlined into callers.
     */
    public static final int layout1;
    public static final int layout2;
    public static final int layout3 = 2131493230;
    public static final int layout4 = 2131493231;
    public static final int layout5 = 2131493296;
    public static final int layout6 = 2131493297;
    public static final int layout7 = 2131493304;
    public static final int layout8 = 2131493305;
    public static final int layout9 = 2131493309;
    public static final int layout10 = 2131493310;
    public static final int layout11 = 2131493404;
    public static final int layout12 = 2131493405;
    public static final int layout13 = 2131493406;
    public static final int layout14 = 2131493407;

    static {
      // Their values, 2131493219 and 2131493226, sit below layout3 (2131493230), so in this class
      // declaration order still matches ascending value order.
      layout1 = 2131493219;
      layout2 = 2131493226;
    }

    private Layout() {
    }
  }

  public static final class Mipmap {
    public static final int mipmap1 = 2131755074;
    public static final int mipmap2 = 2131755283;
    public static final int mipmap3 = 2131755284;
    public static final int mipmap4 = 2131755327;

    private Mipmap() {
    }
  }

  /**
   * String ids, ascending from stringRes1 to stringRes8 but with gaps (2131820983, 984, 986, 989,
   * 991), so they do not form a contiguous range.
   */
  public static final class StringRes {
    public static final int stringRes1 = 2131820983;
    public static final int stringRes2 = 2131820984;
    public static final int stringRes3 = 2131820986;
    public static final int stringRes4 = 2131820989;
    public static final int stringRes5 = 2131820991;
    public static final int stringRes6 = 2131821225;
    public static final int stringRes7 = 2131821226;
    public static final int stringRes8 = 2131821335;

    private StringRes() {
    }
  }

  /**
   * Pairs attribute-id arrays with index constants. Each array lists ids in ascending order, and
   * an index constant names a zero-based slot in an array. For attrs1 = {16843173, 16843551,
   * 2130968624}, attrs1Index2 = 2 picks 2130968624, the same value as Attr.attr1. Reordering an
   * array or inserting into it shifts every later slot, so the matching index constants must
   * change with it.
   */
  public static final class Styleable {
    /**
     * attrs1Index0 to attrs1Index2 cover the three entries of attrs1.
     */
    public static final int attrs1Index0 = 0;

    public static final int attrs1Index1 = 1;

    public static final int attrs1Index2 = 2;

    /**
     * attrs2Index0 and attrs2Index1 cover both entries of attrs2, whose values equal Attr.attr18
     * and Attr.attr43.
     */
    public static final int attrs2Index0 = 0;

    public static final int attrs2Index1 = 1;

    /**
     * attrs3Index0 to attrs3Index6 run from 0 to 6, one per entry of the seven-entry attrs3.
     */
    public static final int attrs3Index0 = 0;

    public static final int attrs3Index1 = 1;

    public static final int attrs3Index2 = 2;

    public static final int attrs3Index3 = 3;

    public static final int attrs3Index4 = 4;

    public static final int attrs3Index5 = 5;

    public static final int attrs3Index6 = 6;

    /**
     * The 0 here, followed by 1 to 5 in index1 to index5, spans six slots, the same length as
     * attrs5.
     */
    public static final int attrs5Index0 = 0;

    public static final int index1 = 1;

    public static final int index2 = 2;

    public static final int index3 = 3;

    public static final int index4 = 4;

    public static final int index5 = 5;

    /**
     * index6 to index15 restart at 0 and run to 9, which is ten slots, the length of attrs6.
     */
    public static final int index6 = 0;

    public static final int index7 = 1;

    public static final int index8 = 2;

    public static final int index9 = 3;

    public static final int index10 = 4;

    public static final int index11 = 5;

    public static final int index12 = 6;

    public static final int index13 = 7;

    public static final int index14 = 8;

    public static final int index15 = 9;

    /**
     * index16 to index27 restart at 0 and run to 11, which is twelve slots; attrs7 and attrs10 are
     * the two arrays of that length.
     */
    public static final int index16 = 0;

    public static final int index17 = 1;

    public static final int index18 = 2;

    public static final int index19 = 3;

    public static final int index20 = 4;

    public static final int index21 = 5;

    public static final int index22 = 6;

    public static final int index23 = 7;

    public static final int index24 = 8;

    public static final int index25 = 9;

    public static final int index26 = 10;

    public static final int index27 = 11;

    /**
     * index28 to index39 form a second run from 0 to 11, again twelve slots long.
     */
    public static final int index28 = 0;

    public static final int index29 = 1;

    public static final int index30 = 2;

    public static final int index31 = 3;

    public static final int index32 = 4;

    public static final int index33 = 5;

    public static final int index34 = 6;

    public static final int index35 = 7;

    public static final int index36 = 8;

    public static final int index37 = 9;

    public static final int index38 = 10;

    public static final int index39 = 11;

    /**
     * index52 and index53 give 0 and 1, two slots, the length of both attrs2 and attrs8.
     */
    public static final int index52 = 0;

    public static final int index53 = 1;

    /**
     * attrs9Index0 to attrs9Index5 cover the six entries of attrs9, whose values equal Attr.attr26
     * through Attr.attr31.
     */
    public static final int attrs9Index0 = 0;

    public static final int attrs9Index1 = 1;

    public static final int attrs9Index2 = 2;

    public static final int attrs9Index3 = 3;

    public static final int attrs9Index4 = 4;

    public static final int attrs9Index5 = 5;

    /**
     * index54 to index61 are blank finals given 0 to 7 in the static block at the end, which is
     * eight slots, the length of attrs4. Because they are not compile-time constants, they cannot
     * be used as switch labels.
     */
    public static final int index54;

    public static final int index55;

    public static final int index56;

    public static final int index57;

    public static final int index58;

    public static final int index59;

    public static final int index60;

    public static final int index61;

    /**
     * A final array field fixes only the reference. Any code holding the array can overwrite its
     * elements, and the change is then seen by every reader.
     */
    public static final int[] attrs1 = {16843173, 16843551, 2130968624} ;

    public static final int[] attrs2 = {2130969151, 2130969584} ;

    /**
     * Only the first entry, 16842931, has no counterpart in Attr; the other six equal attr20
     * through attr25.
     */
    public static final int[] attrs3 = {16842931, 2130969180, 2130969181, 2130969183, 2130969231, 2130969245, 2130969246} ;

    /**
     * Eight entries: Attr.attr32 to attr38, then attr40.
     */
    public static final int[] attrs4 = {2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969529} ;

    /**
     * Exactly Attr.attr9 through attr14, in the same order.
     */
    public static final int[] attrs5 = {2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059} ;

    /**
     * Five values with no counterpart in Attr come first, followed by attr8, attr15, attr16,
     * attr17 and attr44, keeping ascending order.
     */
    public static final int[] attrs6 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969052, 2130969060, 2130969061, 2130969062, 2130969797} ;

    /**
     * None of these twelve values appears in Attr, so nothing in this file names them
     * individually.
     */
    public static final int[] attrs7 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051} ;

    /**
     * Its first entry repeats the first value of attrs1, 16843173; the same attribute id can
     * appear in several arrays.
     */
    public static final int[] attrs8 = {16843173, 16844052} ;

    public static final int[] attrs9 = {2130969288, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368} ;

    /**
     * Twelve entries: three values with no counterpart in Attr, then attr3 to attr7, attr19,
     * attr39, attr41 and attr42.
     */
    public static final int[] attrs10 = {16842948, 16842987, 16842993, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969179, 2130969498, 2130969565, 2130969571} ;

    static {
      // Runs once when Styleable is initialized and fills index54 to index61 with 0 through 7.
      // Each blank final must be assigned exactly once.
      index54 = 0;
      index55 = 1;
      index56 = 2;
      index57 = 3;
      index58 = 4;
      index59 = 5;
      index60 = 6;
      index61 = 7;
    }

    /**
     * Private constructor, as in the other holders; all data here is static.
     */
    private Styleable() {
    }
  }
}
