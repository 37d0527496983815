/*
 * Static setters write injected collaborators straight into ReservationContainerActivity fields.
 * The names differ from the fields: setPresenter stores an InternalWebNavigator into
 * coreWebNavigation, and setAnalytics stores a DocumentNavigation into documentNavigation.
 */
package reception4;

import app.document2.DocumentNavigation;

import app.web.navigation.InternalWebNavigator;

import com.valdevio.dallalia.reception.ReservationContainerActivity;

public abstract class ReservationContainerSetters {

    public static void setPresenter(ReservationContainerActivity target, InternalWebNavigator presenter) {
        target.coreWebNavigation = presenter;
    }

    public static void setAnalytics(ReservationContainerActivity target, DocumentNavigation analytics) {
        target.documentNavigation = analytics;
    }

    public static void setNavigator(ReservationContainerActivity target, ReservationNavigator compatInterface) {
        target.receptionCompatInterface = compatInterface;
    }
}
