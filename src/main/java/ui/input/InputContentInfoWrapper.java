/*
 * Wraps a platform InputContentInfo behind the InputContentInfoApi interface. wrap turns null into
 * null and otherwise builds a PlatformImpl, whose methods forward to the platform object; the
 * wrapper's own methods forward to impl.
 */
package ui.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public final class InputContentInfoWrapper {

    public interface InputContentInfoApi {
        Uri getContentUri();
        void requestPermission();
        Uri getLinkUri();
        ClipDescription getDescription();
        Object getInfo();
    }

    public final InputContentInfoApi impl;

    public InputContentInfoWrapper(@NonNull InputContentInfoApi impl) {
        this.impl = impl;
    }

    /**
     * Wraps a {@link InputContentInfo}.
     * @param inputContentInfo the {@link InputContentInfo} object to wrap. If non-{@code null},
             *                         this must be an instance of {@link InputContentInfo}.
     * @return {@code null} if {@code inputContentInfo} is {@code null}
     */
    public static InputContentInfoWrapper wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        // Any non-null argument is cast in PlatformImpl, so an object that isn't an
        // InputContentInfo throws ClassCastException there.
        return new InputContentInfoWrapper(new PlatformImpl(inputContentInfo));
    }

    public Uri getContentUri() {
        return impl.getContentUri();
    }

    public ClipDescription getDescription() {
        return impl.getDescription();
    }

    public Uri getLinkUri() {
        return impl.getLinkUri();
    }

    public void requestPermission() {
        impl.requestPermission();
    }

    public Object getInfo() {
        return impl.getInfo();
    }

    @RequiresApi(25)
    public static final class PlatformImpl implements InputContentInfoApi {
        public final InputContentInfo mInstance;

        public PlatformImpl(@NonNull Object inputContentInfo) {
            mInstance = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return mInstance.getContentUri();
        }

        @Override
        public void requestPermission() {
            mInstance.requestPermission();
        }

        @Override
        public Uri getLinkUri() {
            return mInstance.getLinkUri();
        }

        @Override
        public ClipDescription getDescription() {
            return mInstance.getDescription();
        }

        @Override
        public Object getInfo() {
            // Returns the wrapped platform object itself, as stored in mInstance.
            return mInstance;
        }
    }
}
