package com.valdevio.dallalia.feature.hospital.visit;

/**
 * Hilt_RecentVisitedHospitalFragment casts the component to this type to fill the fragment's fields.
 */
public interface RecentVisitedHospitalFragmentInjector {
    void injectRecentVisitedHospitalFragment(RecentVisitedHospitalFragment fragment);
}
