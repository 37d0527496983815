/*
 * Navigation contract for the reservation flow. Four methods build Intents for home, support,
 * sharing a list and a given reservation; three open a URL, help or home directly.
 */
package reception4;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ReservationNavigator {

    Intent createHomeIntent(Context context);

    Intent createSupportIntent(Context context);

    Intent createShareIntent(Context context, List items);

    Intent createReservationIntent(Context context, String reservationId, String title, String date, String url);

    void openUrl(Context context, String url);

    void openHelp(Context context);

    void openHome(Context context);
}
