package app.bottomsheet;

/**
 * Contract for filling a MembershipBottomSheet, cast from the fragment's generated component.
 */
public interface BottomSheetInjector {
    void injectSheet(MembershipBottomSheet membershipBottomSheet);
}
