package app.login.res;

import com.valdevio.dallalia.R;

/** The layout ids that the app.login bindings inflate, by the names they use. */
public abstract class AppLayoutIds {
    public static int info_text = R.layout.info_text;
}
