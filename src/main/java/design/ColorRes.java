package design;

import com.valdevio.dallalia.R;

/** The colours that the prescription bindings (app.binding) pick, by name. */
public abstract class ColorRes {
    public static int phgNameColor = R.color.prescription_phg_name;
    public static int emptyPhgNameColor = R.color.prescription_empty_phg_name;
    // The hospital list's theme tags (app.receipt.theme.ReceiptBindings, colors_claim_result.xml)
    public static int highlight_text = R.color.highlight_text;
    public static int default_text = R.color.default_text;
    // The check-up results list (MedicalRecordFilterBinding: the period button; CheckUpInspectionBinding: a row's button)
    public static int COLOR_HIGHLIGHT = R.color.highlight_text;
    public static int COLOR_NORMAL = R.color.default_text;
    public static int red = R.color.checkup_red;
    public static int white = R.color.checkup_white;
}
