/*
 * Client side of a Binder interface with two calls, getId and isSupported, addressed by the
 * descriptor string written as the interface token. asInterface turns an IBinder into this
 * interface, and DeviceIdProxy marshals each call into Parcels and sends it through transact.
 */
package deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdInterface extends IInterface {

    String getId() throws RemoteException;

    boolean isSupported() throws RemoteException;

    abstract class DeviceIdStub extends Binder implements IDeviceIdInterface {
        /**
         * Null in gives null out. A binder in this process that already implements the interface
         * is returned as it is; any other binder is wrapped in a proxy.
         */
        public static IDeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                return (IDeviceIdInterface)(localInterface != null && localInterface instanceof IDeviceIdInterface ? (IDeviceIdInterface)localInterface : new DeviceIdProxy(binder));
            }
        }

        public static class DeviceIdProxy implements IDeviceIdInterface {
            public IBinder remote;

            public DeviceIdProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                // Both parcels come from the pool and go back in finally, also when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 with flags 0 is a blocking two-way call. readException
                    // rethrows an error the remote side wrote ahead of the result.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    String tReply = reply.readString();
                    return tReply;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean supported;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 3; any non-zero int in the reply reads as true.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    supported = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }
        }
    }
}
