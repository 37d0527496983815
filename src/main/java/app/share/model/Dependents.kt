/*
 * Wraps a domain Member and a gender code as the dependent kind of FamilyGroupState.FamilyMember
 * and derives display values for a list row. Every property is recomputed on each read from the
 * two constructor values, so nothing is cached. Equality and hashing use the same two values, so
 * instances compare by content.
 */
package app.share.model

import app.shared.datetime.DateFormat2
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.domain.entity.family.Member
import app.share.model.FamilyGroupState.FamilyMember
import org.joda.time.format.DateTimeFormat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import resource.R

class Dependents(
    override val member: Member,
    override val gender: String,
) : FamilyMember {

    /**
     * Parses member.birthDate with the DateFormat2.YYYY_MM_DD pattern in UTC and formats it
     * through DateUtils.toKoreanFullDate. It then appends the gender in parentheses, where replace
     * swaps every F and M for its display character and leaves any other code unchanged. Joda's
     * parse throws on a birth date that does not match the pattern.
     */
    val birthLabel
        get() = DateTime
            .parse(
                member.birthDate,
                DateTimeFormat
                    .forPattern(DateFormat2.YYYY_MM_DD.value)
                    .withZone(DateTimeZone.UTC)
            )
            .let { parsedDate ->
                DateUtils.toKoreanFullDate(parsedDate)
            }
            .plus(" (${gender.replace("F", "여").replace("M", "남")})")

    val iconRes: Int
        get() {
            // Branches are tried top to bottom and each needs an empty member.url, so any member
            // with a url gets profile_default. Gender and familyType match ignoring case: url "",
            // gender "f" and familyType "senior" pick profile_senior_female. THIRD_PARTY always
            // falls to the default.
            return when {
                member.url.isEmpty() && gender.equals("M", true) && member.familyType.equals("CHILD", true) -> {
                    R.drawable.profile_child_male
                }
                member.url.isEmpty() && gender.equals("F", true) && member.familyType.equals("CHILD", true) -> {
                    R.drawable.profile_child_female
                }
                member.url.isEmpty() && gender.equals("M", true) && member.familyType.equals("SENIOR", true) -> {
                    R.drawable.profile_senior_male
                }
                member.url.isEmpty() && gender.equals("F", true) && member.familyType.equals("SENIOR", true) -> {
                    R.drawable.profile_senior_female
                }
                else -> R.drawable.profile_default
            }
        }

    /**
     * Null for any familyType other than the three listed, so callers must handle a missing label.
     */
    val typeLabelRes: Int?
        get() = when {
            member.familyType.equals("CHILD", true) -> R.drawable.label_child
            member.familyType.equals("SENIOR", true) -> R.drawable.label_senior
            member.familyType.equals("THIRD_PARTY", true) -> R.drawable.label_third_party
            else -> null
        }

    val memberId: String
        get() = member.id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dependents) return false

        if (member != other.member) return false
        if (gender != other.gender) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = member.hashCode()
        result = 31 * result + gender.hashCode()
        return result
    }

    override fun toString(): String {
        return "Dependents(member=$member, gender=$gender)"
    }

    companion object
}
