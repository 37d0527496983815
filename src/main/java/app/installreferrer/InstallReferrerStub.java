/*
 * Empty Binder base that stays abstract because subclasses must supply IInterface's asBinder.
 */
package app.installreferrer;

import android.os.Binder;
import android.os.IInterface;

public abstract class InstallReferrerStub extends Binder implements IInterface {
}
