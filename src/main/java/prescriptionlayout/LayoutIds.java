/*
 * Holds the layout resource IDs of the prescription feature's data-bound layouts as static fields
 * named after the layouts.
 */
package prescriptionlayout;

import com.valdevio.dallalia.R;

/** The data-bound layouts that feature.prescription's binder mapper knows, by their names. */
public abstract class LayoutIds {
    /**
     * The fields are public and not final, copied from R.layout when the class initializes; each
     * one takes its R constant's exact name.
     */
    public static int fragment_prescription_management = R.layout.fragment_prescription_management;
    public static int item_medicine_guide = R.layout.item_medicine_guide;
    public static int item_preceription_medicine = R.layout.item_preceription_medicine;
    public static int item_prescription_management = R.layout.item_prescription_management;
    public static int item_prescription_user_filter = R.layout.item_prescription_user_filter;
    public static int item_warning_text = R.layout.item_warning_text;
}
