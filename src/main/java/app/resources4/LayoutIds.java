/*
 * Holds layout resource ids as mutable static ints in two groups. The first group are literal
 * values, and the second copies the app's R.layout constants when the class initializes. Because
 * none of the fields are final, callers read them at run time rather than having them inlined, and
 * any code may reassign them. The literal group stays fixed when resources are rebuilt; the
 * R.layout group takes whatever values R holds.
 */
package app.resources4;

/**
 * A class file containing layout ids.
 */

public abstract class LayoutIds {

  public static int layoutId7f0c0195 = 2131493269;

  public static int layoutId7f0c01a2 = 2131493282;

  public static int layoutId7f0c01da = 2131493338;

  public static int layoutId7f0c01db = 2131493339;

  public static int layoutId7f0c01dc = 2131493340;

  public static int layoutId7f0c01dd = 2131493341;

  public static int layoutId7f0c01de = 2131493342;

  public static int layoutId7f0c01df = 2131493343;

  public static int layoutId7f0c01f5 = 2131493365;

  public static int layoutId7f0c01f6 = 2131493366;

  public static int layoutId7f0c0200 = 2131493376;

  public static int layoutId7f0c0204 = 2131493380;

  public static int layoutId7f0c0205 = 2131493381;

  public static int layoutId7f0c0206 = 2131493382;

  public static int layoutId7f0c0207 = 2131493383;

  public static int layoutId7f0c0208 = 2131493384;


  /**
   * From here on each value is read from R.layout at class initialization, so it follows the
   * current resource build.
   */
  public static int image_text_view = com.valdevio.dallalia.R.layout.image_text_view;

  public static int text_view = com.valdevio.dallalia.R.layout.text_view;

  public static int card_root = com.valdevio.dallalia.R.layout.card_root;

  public static int item_list_with_footer = com.valdevio.dallalia.R.layout.item_list_with_footer;

  public static int item_list_with_header = com.valdevio.dallalia.R.layout.item_list_with_header;

  public static int list_alt = com.valdevio.dallalia.R.layout.list_alt;

  public static int list_only = com.valdevio.dallalia.R.layout.list_only;

  public static int list_secondary = com.valdevio.dallalia.R.layout.list_secondary;

  public static int list_with_caption = com.valdevio.dallalia.R.layout.list_with_caption;
}
