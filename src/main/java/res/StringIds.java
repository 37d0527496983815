package res;

import com.valdevio.dallalia.R;

/** The strings that the prescription bindings (app.binding) format, by name. */
public abstract class StringIds {
    public static int emptyMedicineFormat = R.string.prescription_empty_medicine_format;
    public static int emptyPhgName = R.string.prescription_empty_phg_name;
}
