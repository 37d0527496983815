package com.valdevio.dallalia.ui.view.membership.management;

/**
 * Fills MembershipTicketChangeBottomSheet's injected fields; the app's component implements it and
 * Hilt_MembershipTicketChangeBottomSheet calls it once attached.
 */
public interface MembershipTicketChangeBottomSheetInjector {
    void injectMembershipTicketChangeBottomSheet(MembershipTicketChangeBottomSheet target);
}
