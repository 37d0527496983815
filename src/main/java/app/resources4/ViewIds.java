/*
 * Holds view resource ids as mutable static ints in two groups. The first group are literal
 * values, and the second copies the app's R.id constants when the class initializes. None of the
 * fields are final, so callers read them at run time instead of inlining them, and any code can
 * reassign them. The literal values stay fixed when resources are rebuilt, while the R.id group
 * always matches the R class it was loaded with.
 */
package app.resources4;

/**
 * A class file containing view ids.
 */

public abstract class ViewIds {

  /**
   * Literal ids only match views from the resource build they were taken from, since they do not
   * follow R.
   */
  public static int viewId7f0900f9 = 2131296505;

  public static int viewId7f090121 = 2131296545;

  public static int viewId7f0904ac = 2131297452;

  public static int viewId7f0904ec = 2131297516;

  public static int viewId7f09053e = 2131297598;

  public static int viewId7f0905ee = 2131297774;

  public static int viewId7f0905f5 = 2131297781;

  public static int viewId7f09069e = 2131297950;

  public static int viewId7f0906c3 = 2131297987;

  public static int viewId7f0906e0 = 2131298016;

  public static int viewId7f0906e2 = 2131298018;

  public static int viewId7f0908cb = 2131298507;

  public static int viewId7f0908d4 = 2131298516;

  public static int viewId7f0908d6 = 2131298518;

  public static int viewId7f0908d7 = 2131298519;

  public static int viewId7f0908ea = 2131298538;

  public static int viewId7f0908f3 = 2131298547;

  public static int viewId7f0908f5 = 2131298549;

  public static int viewId7f090ace = 2131299022;

  public static int viewId7f090afa = 2131299066;

  public static int viewId7f090b1c = 2131299100;

  public static int viewId7f090b1d = 2131299101;

  public static int viewId7f090b57 = 2131299159;

  public static int viewId7f090c34 = 2131299380;

  public static int viewId7f090c43 = 2131299395;

  public static int viewId7f090c48 = 2131299400;


  /**
   * Each value below is copied from R.id when the class initializes.
   */
  public static int image_view = com.valdevio.dallalia.R.id.image_view;

  public static int title_text = com.valdevio.dallalia.R.id.title_text;

  public static int subtitle_text = com.valdevio.dallalia.R.id.subtitle_text;

  /**
   * This text_view comes from R.id, while LayoutIds.text_view comes from R.layout, so the two are
   * not interchangeable despite the shared name.
   */
  public static int text_view = com.valdevio.dallalia.R.id.text_view;

  public static int caption_text = com.valdevio.dallalia.R.id.caption_text;

  public static int card_find_drugstore = com.valdevio.dallalia.R.id.card_find_drugstore;

  public static int footer_text = com.valdevio.dallalia.R.id.footer_text;

  public static int header_text = com.valdevio.dallalia.R.id.header_text;

  public static int recycler_view = com.valdevio.dallalia.R.id.recycler_view;
}
