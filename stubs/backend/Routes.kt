// Stand-in backend's route table: the endpoint groups that the backend stand-in (BackendStandIn) serves,
// asked in this order. Each part of the app adds its own group in its own file and one line here.
package backend

object Routes {
    val groups: List<EndpointGroup> = listOf(
        AppStartEndpoints,
        CdnEndpoints,
        PushEndpoints,
        LogEndpoints,
        HomeEndpoints,
        MyPageEndpoints,
        AddressEndpoints,
        UserEndpoints,
        CommunityEndpoints,
        CommunityWriteEndpoints,
        VaccinationEndpoints,
        ChildCareEndpoints,
        FamilyShareEndpoints,
        FamilyEndpoints,
        DocumentPapersEndpoints,
        DocumentEndpoints,
        SearchEndpoints,
        ReceptionEndpoints,
        HospitalDetailEndpoints,
        KmsEndpoints,
        ReservationEndpoints,
        HealthCheckupEndpoints,
        MedicalRecordEndpoints,
        InspectionEndpoints,
        HospitalPushEndpoints,
        GrowthEndpoints,
        PharmacyEndpoints,
        InsuranceEndpoints,
    )
}
