package app.login.res;

import com.valdevio.dallalia.R;

/** The view ids that the app.login bindings look up, by the names they use. */
public abstract class AppViewIds {
    public static int info_text_guide1 = R.id.info_text_guide1;
    public static int info_text_guide2 = R.id.info_text_guide2;
    public static int info_text_guide3 = R.id.info_text_guide3;
}
