package app.ui.list;

public interface BaseFragmentInjector {
    /**
     * The fragment casts its generatedComponent() result to this type, so that result must implement it.
     */
    void injectFragment(MedicineDetailFragment medicineDetailFragment);
}
