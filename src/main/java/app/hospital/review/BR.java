package app.hospital.review;

/**
 * The data-binding ids of the penalty screens' bindings (binding.TabPagerDataBinding,
 * binding.QuestionnaireDataBinding, binding.PenaltyHistoryItemBinding): their variables and the
 * whole-value change (_all). The data-binding compiler normally writes this table.
 */
public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int medicalType = 2;
    public static final int penaltyItem = 3;
    public static final int tabIndex = 4;
    public static final int viewModel = 5;
}
