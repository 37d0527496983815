package modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/** Gives the element the description that accessibility services read out. */
fun Modifier.semanticsDescription(description: String): Modifier = semantics { contentDescription = description }
