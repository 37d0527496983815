package pharmacy.detail

// The detail's older pieces (PharmacyInfoItem, PharmacyNameTitle, OpeningPeriod, LocationInfo,
// PharmacyPhoneNumber, DailyOpeningTime) name these types in their parameters and read nothing
// of them; the screen's data now comes as PharmacyDetailState.

/** A pharmacy, as the older info pieces take it. */
class Pharmacy

/** One opening period, as OpeningPeriod takes it. */
class OpeningSchedule

/** One day's opening range, as DailyOpeningTime takes it. */
class PharmacyDateRange

/** The detail answer's summary, as PharmacyNameTitle and PharmacyPhoneNumber take it. */
class LocationDetailInfoRes {
    class LocationDetailInfoSummary {
        class LocationDetailInfo
    }
}
