/*
 * Client-side binder wrapper: callers get a token-stamped request from newRequestParcel, write
 * their arguments into it, then pass it to transactAndReadParcel, which sends transaction code 1
 * and returns the reply for reading.
 */
package app.installreferrer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InstallReferrerProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public InstallReferrerProxy(IBinder binder) {
        this.binder = binder;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    /**
     * The descriptor token goes in first so the receiving side can check the interface before it
     * reads any arguments.
     */
    public final Parcel newRequestParcel() {
        Parcel requestData = Parcel.obtain();
        requestData.writeInterfaceToken(this.descriptor);
        return requestData;
    }

    /**
     * Flag 0 makes the call block until the reply arrives. requestData is recycled on every path,
     * so callers must not touch it afterwards. readException rethrows an error the remote side
     * wrote into the reply. The returned reply belongs to the caller.
     */
    public final Parcel transactAndReadParcel(Parcel requestData) throws RemoteException {
        Parcel responseData = Parcel.obtain();
        try {
            this.binder.transact(1, requestData, responseData, 0);
            responseData.readException();
        } catch (RuntimeException event) {
            responseData.recycle();
            throw event;
        } finally {
            requestData.recycle();
        }
        return responseData;
    }
}
