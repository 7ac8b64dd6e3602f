/*
 * Reads an id from a system device-id service by binding to it, waiting briefly for its binder and
 * calling getId once. BinderFuture is the ServiceConnection that carries the binder from the
 * connection callback to the waiting thread through a queue.
 */
package deviceid.samsung;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import deviceid.IdSupplier;
import samsung.DeviceIdAidl;

/** 三星设备id读取
 */
public class SamsungDeviceIdReader implements IdSupplier {

    public SamsungDeviceIdReader() {

    }

    @Override
    public String getDeviceId(Context context) {
        String oaid = null;

        BinderFuture future = new BinderFuture();
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        // If binding fails, null is returned and nothing is unbound. Once bound, unbindService in
        // finally releases the connection whatever happens.
        if (context.bindService(intent, future, Context.BIND_AUTO_CREATE)) {
            try {
                // Blocks for up to 5 seconds. Connection callbacks arrive on the main thread, so
                // calling this there would wait out the full timeout.
                IBinder binder = future.awaitBinder();
                DeviceIdAidl aidl = DeviceIdAidl.DeviceIdAidlStub.asInterface(binder);
                // Any exception while waiting or calling is swallowed, leaving oaid null.
                oaid = aidl.getId();

            } catch (Exception e) {
                // noop
            } finally {
                // 断开服务
                context.unbindService(future);
            }
        }

        return oaid;
    }

    public static final class BinderFuture implements ServiceConnection {

        public final LinkedBlockingQueue<IBinder> binders;
        public boolean consumed;

        public BinderFuture() {
            consumed = false;
            binders = new LinkedBlockingQueue<>();
        }

        /**
         * One use only: a second call throws IllegalStateException. poll returns null if no binder
         * arrives within 5 seconds.
         */
        public IBinder awaitBinder() throws InterruptedException {
            if (consumed)
                throw new IllegalStateException();
            consumed = true;
            return binders.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // The queue is unbounded, so put does not block.
                binders.put(service);
            } catch (InterruptedException e) {
                // noop
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
