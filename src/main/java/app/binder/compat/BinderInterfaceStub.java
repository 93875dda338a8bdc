/*
 * Base Binder that registers itself as its own local interface and routes each incoming
 * transaction by the version fixed at construction. System transaction codes go first to Binder's
 * own handling. App codes have their interface token checked and then go to a subclass hook:
 * onCustomTransact for version 1, onUnhandledTransact for version 2. Any other version leaves the
 * whole transaction to Binder.
 */
package app.binder.compat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderInterfaceStub extends Binder implements IInterface {
    public final int version;

    public BinderInterfaceStub(final String name, final int version) {
        super();
        this.version = version;
        // Both branches attach this object under the given descriptor, so
        // queryLocalInterface(name) in the same process returns it.
        switch (version) {
            case 2:
                attachInterface(this, name);
                break;
            default:
                attachInterface(this, name);
                break;
        }
    }

    public abstract boolean onUnhandledTransact(final Parcel parcel, final int code);

    public boolean onCustomTransact(final int code, final Parcel data, final Parcel reply) {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        switch (version) {
            case 1: {
                // Codes above LAST_CALL_TRANSACTION are system transactions. One that the base
                // class does not handle still reaches onCustomTransact, which returns false unless
                // overridden.
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface consumes the caller's interface token, so the arguments
                    // come next in data. It throws SecurityException when the token differs from
                    // this descriptor.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return onCustomTransact(code, data, reply);
            }
            case 2: {
                final boolean handled;
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    handled = super.onTransact(code, data, reply, flags);
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                    handled = false;
                }
                if (handled) {
                    return true;
                }
                // Unlike version 1, the hook gets no reply parcel. For example, code 1 under
                // version 2 is token-checked and then passed here as onUnhandledTransact(data, 1).
                return onUnhandledTransact(data, code);
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
