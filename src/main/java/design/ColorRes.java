package design;

import com.valdevio.dallalia.R;

/** The colours that the prescription bindings (app.binding) pick, by name. */
public abstract class ColorRes {
    public static int phgNameColor = R.color.prescription_phg_name;
    public static int emptyPhgNameColor = R.color.prescription_empty_phg_name;
}
