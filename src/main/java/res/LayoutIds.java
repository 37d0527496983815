package res;

import com.valdevio.dallalia.R;

/**
 * The layouts of the prescription screens' bindings (app.binding), by the names those bindings
 * inflate; the data-bound ones carry the names that feature.prescription's binder mapper knows.
 */
public abstract class LayoutIds {
    public static int detailHeader = R.layout.item_prescription_filter_chip;
    public static int flowLayout = R.layout.fragment_medicine_detail;
    public static int input_form = R.layout.dialog_prescription_multi_edittext;
    public static int medicineItem = R.layout.item_prescription_user_filter;
    public static int pictogramItem = R.layout.item_warning_text;
    public static int prescriptionDetail = R.layout.item_prescription_management;
    public static int prescriptionGuide = R.layout.item_medicine_guide;
    public static int prescriptionResponse = R.layout.item_preceription_medicine;
    public static int recycler_list = R.layout.dialog_prescription_user_filter;
    public static int screen = R.layout.fragment_prescription_management;
    public static int twoTextItem = R.layout.item_prescription_dot_text;
    // The prescription alarm screen, its rows and its time picker.
    public static int commonScreen = R.layout.fragment_prescription_alarm_list;
    public static int prescriptionButton = R.layout.item_alarm_add_button;
    public static int prescriptionHeader = R.layout.item_alarm_time;
    public static int time_picker_sheet = R.layout.dialog_alarm_time_picker;
    // The prescription terms.
    public static int prescription = R.layout.fragment_presciption_agreement;
}
