package repository

import app.remote.FamilyApi

/**
 * The family repository that PostFamilyMemberUseCase and SmsCertificationUseCase are built with:
 * the family calls of FamilyApi (app.family.repository.FamilyRepository implements them).
 */
interface FamilyRepository : FamilyApi
