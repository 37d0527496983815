/*
 * Returns the owner's family fetch use case result for one fixed identifier.
 */
package app.family.ui

internal class InvokeByIdLambda(
    private val owner: FamilyInfoViewModel
) {
    suspend operator fun invoke(unit: Unit) =
        owner.fetchFamilyUseCase("b8f42177-8dbe-4440-9339-49ab15beb72a")
}
