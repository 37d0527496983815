package app.hilt.fragment;

public interface FragmentInjector {
    /**
     * The fragment casts its generatedComponent() result to this type, so that result must implement it.
     */
    void injectFragment(CouponNoticeDialogFragment couponNoticeDialogFragment);
}
