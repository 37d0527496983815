/*
 * Declares two Intent builders, one taking a screen string, plus reset and release methods.
 */
package app.navigation6;

import android.content.Intent;

public interface IntentFactory {

    Intent buildIntent();

    Intent buildIntentFor(String screen);

    void reset();

    void release();
}
