/*
 * Supplies an Intent on demand; OrderCompleteWebFragment gets one through ShoppingIntentInjector.
 */
package app.inject.web;

import android.content.Intent;

public interface IntentProvider {
    Intent provideIntent();
}
