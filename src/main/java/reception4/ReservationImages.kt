package reception4

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R

/** The reservation container's images: CancelWrapper is the top bar's close mark. */
object ReservationImages {
    @Composable
    fun CancelWrapper() {
        // No content description: the button around it is labelled.
        Icon(painterResource(R.drawable.ic_close), contentDescription = null)
    }
}
