/*
 * Draws the family-relation picker as a padded column of member blocks, each with a name line, a
 * gender and birth date caption, and a row of relation chips. Nothing is remembered here: the chip
 * highlight comes only from family.familyType, so after a tap the highlight moves only when the
 * caller passes updated families. The callback gets the member id and the enum constant name, the
 * same string that familyType is compared against.
 */
package app.document.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.designsystem.theme.SecondaryTextColor
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import design.theme.AppTheme

/**
 * One row per family member: the name, gender and birth date, then one choice per [RelationType].
 * The member's familyType names the chosen relation; a tap reports the member's id and the
 * relation's name to [onSelect].
 */
@Composable
fun familyRelationList(
    familys: List<DocumentFamilyRelationPayload.Family>,
    onSelect: (String, String) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        familys.forEach { family ->
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = family.name.orEmpty(),
                    style = AppTheme.typography.title
                )
                // listOfNotNull drops missing parts, so gender "F" with a birth date shows "F · "
                // followed by the date. One part alone shows without a separator, and both null
                // shows an empty line.
                Text(
                    text = listOfNotNull(family.gender, family.birthDate).joinToString(" · "),
                    style = AppTheme.typography.caption.copy(color = SecondaryTextColor)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    RelationType.entries.forEach { relation ->
                        val selected = family.familyType == relation.name
                        Text(
                            text = relation.krRelation,
                            style = AppTheme.typography.body.copy(
                                color = if (selected) Color.White else Color(0xFF222222)
                            ),
                            modifier = Modifier
                                .background(
                                    color = if (selected) Color(0xFF1E6FD9) else Color(0xFFEEEEEE),
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clickable { onSelect(family.id, relation.name) }
                                .padding(horizontal = 16.dp, vertical = 10.dp)
                        )
                    }
                }
            }
        }
    }
}
