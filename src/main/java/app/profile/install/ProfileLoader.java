/*
 * Holds the inputs for one profile install: the asset name, the target file, the result callback,
 * the executor, and a header chosen from the SDK level when the object is built. openAsset opens
 * an asset through its file descriptor and reports compressed assets to the callback. postResult
 * hands a result code and value to the executor, which passes them on through ResultRunnable.
 */
package app.profile.install;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class ProfileLoader {
    public final Executor executor;
    public final CollectionHost callback;
    public final String name;
    public boolean loaded = false;
    public byte[] data;
    public final File file;
    public ProfileData[] ops;
    /**
     * Null on SDK levels below 24, because the constructor's switch has no case for them.
     */
    public final byte[] header;

    public ProfileLoader(
            AssetManager assets,
            Executor executor,
            CollectionHost callback,
            String path,
            File file
    ) {
        this.executor = executor;
        this.callback = callback;
        this.name = path;
        this.file = file;

        // Pick the header matching the running SDK version
        int sdk = Build.VERSION.SDK_INT;
        byte[] header;
        if (sdk >= 31) {
            header = Purchase.headerApi31;
        } else {
            // Levels 28 to 30 share one header and 24 to 25 share another; 31 and above all use
            // the API 31 header.
            switch (sdk) {
                case 26:
                    header = Purchase.headerApi26;
                    break;
                case 27:
                    header = Purchase.headerApi27;
                    break;
                case 28:
                case 29:
                case 30:
                    header = Purchase.headerApi28;
                    break;
                case 24:
                case 25:
                    header = Purchase.headerApi24;
                    break;
                default:
                    header = null;
                    break;
            }
        }

        this.header = header;
    }

    /**
     * Returns null instead of throwing when the asset is not found; other IOExceptions from openFd
     * or createInputStream propagate to the caller.
     */
    public final FileInputStream openAsset(AssetManager assets, String assetName) throws IOException {
        try {
            AssetFileDescriptor fd = assets.openFd(assetName);
            return fd.createInputStream();
        } catch (FileNotFoundException e) {
            // Report the asset as compressed when the error message says so
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                callback.onCompressedAsset();
                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * The callback then runs on the executor's thread, not on the caller's.
     */
    public final void postResult(int result, Serializable data) {
        executor.execute(new ResultRunnable(this, result, data));
    }
}
