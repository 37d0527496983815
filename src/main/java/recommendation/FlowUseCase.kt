package recommendation

/** The recommended-hospitals source: app.hospital2.HospitalRepositoryImpl implements it. */
typealias FlowUseCase = coroutine.SuspendFetcher
