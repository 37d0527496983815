/*
 * Holds one mutable static int per view id, each copied from the R.id field of the same name when
 * the class is first initialized. Bindings read these fields rather than R.id, so a renamed or
 * deleted view id stops compilation here first. The fields are not final, so Java does not inline
 * them into callers, and every read fetches the field's current value.
 */
package res;

import com.valdevio.dallalia.R;

/**
 * The view ids that the prescription screens' bindings (app.binding) look up, by name; each is the
 * id aapt gives the view of that name in their layouts.
 */
public abstract class ViewIds {
    /**
     * actionButton and action_button are different names, so aapt gives them different ids; a
     * lookup must use the exact spelling its layout declares.
     */
    public static int actionButton = R.id.actionButton;
    public static int action_button = R.id.action_button;
    public static int container = R.id.container;
    public static int contentLayout = R.id.contentLayout;
    public static int description = R.id.description;
    /**
     * divider and dividerView stay two separate ids despite the similar names.
     */
    public static int divider = R.id.divider;
    public static int dividerView = R.id.dividerView;
    public static int firstText = R.id.firstText;
    /**
     * The flow* ids are named by ordinal word, but the word is only part of the name: each field
     * points at the one id aapt gives that exact name.
     */
    public static int flowContainer = R.id.flowContainer;
    public static int flowIconFirst = R.id.flowIconFirst;
    public static int flowIconFourth = R.id.flowIconFourth;
    public static int flowIconThird = R.id.flowIconThird;
    public static int flowLayoutBottom = R.id.flowLayoutBottom;
    public static int flowLayoutTop = R.id.flowLayoutTop;
    public static int flowListFirst = R.id.flowListFirst;
    public static int flowListSecond = R.id.flowListSecond;
    public static int flowSeparator = R.id.flowSeparator;
    public static int flowTextEighth = R.id.flowTextEighth;
    public static int flowTextFifth = R.id.flowTextFifth;
    public static int flowTextFirst = R.id.flowTextFirst;
    public static int flowTextFourth = R.id.flowTextFourth;
    public static int flowTextSecond = R.id.flowTextSecond;
    public static int flowTextSeventh = R.id.flowTextSeventh;
    public static int flowTextThird = R.id.flowTextThird;
    public static int footerLayout = R.id.footerLayout;
    public static int footerText = R.id.footerText;
    /**
     * headerIcon, headerText and headerTitle are three separate ids, distinct from
     * headerTitleText, headerSubtitleText and headerFooterText further down.
     */
    public static int headerIcon = R.id.headerIcon;
    public static int headerText = R.id.headerText;
    public static int headerTitle = R.id.headerTitle;
    public static int hint = R.id.hint;
    public static int icon = R.id.icon;
    public static int iconImage = R.id.iconImage;
    public static int iconView = R.id.iconView;
    public static int infoText = R.id.infoText;
    /**
     * input_field keeps its snake-case spelling, because each field's right-hand side must match
     * the R.id name exactly to compile.
     */
    public static int input_field = R.id.input_field;
    public static int labelText = R.id.labelText;
    public static int list = R.id.list;
    public static int medicineIcon = R.id.medicineIcon;
    public static int medicineList = R.id.medicineList;
    public static int medicineName = R.id.medicineName;
    /**
     * The screen* ids carry letter suffixes that are part of the name, not indexes into anything.
     */
    public static int screenImageA = R.id.screenImageA;
    public static int screenImageB = R.id.screenImageB;
    public static int screenImageC = R.id.screenImageC;
    public static int screenImageD = R.id.screenImageD;
    public static int screenImageE = R.id.screenImageE;
    public static int screenInclude = R.id.screenInclude;
    public static int screenLayoutB = R.id.screenLayoutB;
    public static int screenLayoutC = R.id.screenLayoutC;
    public static int screenLayoutD = R.id.screenLayoutD;
    public static int screenRecyclerView = R.id.screenRecyclerView;
    public static int screenRefreshLayout = R.id.screenRefreshLayout;
    public static int screenTextA = R.id.screenTextA;
    public static int screenTextB = R.id.screenTextB;
    public static int screenTextC = R.id.screenTextC;
    public static int screenTextD = R.id.screenTextD;
    public static int screenTextF = R.id.screenTextF;
    public static int screenTextG = R.id.screenTextG;
    public static int secondText = R.id.secondText;
    public static int separatorView = R.id.separatorView;
    public static int subtitleText = R.id.subtitleText;
    public static int title = R.id.title;
    public static int titleText = R.id.titleText;
    // The prescription alarm screen, its rows and its time picker.
    public static int commonButton = R.id.commonButton;
    /**
     * The common* suffixes, letters and ordinal words alike, are likewise only parts of the id
     * names.
     */
    public static int commonLayoutA = R.id.commonLayoutA;
    public static int commonInclude = R.id.commonInclude;
    public static int commonLayoutC = R.id.commonLayoutC;
    public static int commonImageSecond = R.id.commonImageSecond;
    public static int commonRecyclerView = R.id.commonRecyclerView;
    public static int commonTextFirst = R.id.commonTextFirst;
    public static int commonTextSecond = R.id.commonTextSecond;
    public static int commonTextThird = R.id.commonTextThird;
    public static int commonTextSixth = R.id.commonTextSixth;
    /**
     * button, image and message are short generic names; aapt gives one id per name across the
     * app, so any layout declaring one of these names shares this same id.
     */
    public static int button = R.id.button;
    public static int headerTitleText = R.id.headerTitleText;
    public static int headerSubtitleText = R.id.headerSubtitleText;
    public static int headerFooterText = R.id.headerFooterText;
    /**
     * submit_button and time_picker keep snake case, like action_button and input_field above.
     */
    public static int submit_button = R.id.submit_button;
    public static int image = R.id.image;
    public static int time_picker = R.id.time_picker;
    public static int message = R.id.message;
    // The prescription terms.
    public static int prescriptionTextFirst = R.id.prescriptionTextFirst;
    /**
     * The prescription* ids follow the same rule: one field per id name, copied once when the
     * class initializes.
     */
    public static int prescriptionLayoutA = R.id.prescriptionLayoutA;
    public static int prescriptionTextSecond = R.id.prescriptionTextSecond;
    public static int prescriptionLayoutB = R.id.prescriptionLayoutB;
    public static int prescriptionButtonFirst = R.id.prescriptionButtonFirst;
    public static int prescriptionButtonSecond = R.id.prescriptionButtonSecond;
    public static int prescriptionDotTextFirst = R.id.prescriptionDotTextFirst;
    public static int prescriptionDotTextSecond = R.id.prescriptionDotTextSecond;
    public static int prescriptionDotTextThird = R.id.prescriptionDotTextThird;
    public static int prescriptionTextFourth = R.id.prescriptionTextFourth;
}
