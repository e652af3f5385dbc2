/*
 * Stores and loads one object per key through Java serialisation, in a file named by the key in
 * the app's private storage. writeObject replaces whatever the key held before. readObject returns
 * a plain Object that the caller casts to the type it stored.
 */
package com.quarorio.splashit.utils;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serialisable objects in the app's private files, one file per key.
 */
public class InternalStorage {

    private InternalStorage() {
    }

    public static void writeObject(Context context, String key, Object object) throws IOException {
        // Without append mode the file is overwritten. The key is used as a file name, so a path
        // separator in it makes openFileOutput throw.
        try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            oos.writeObject(object);
        }
    }

    /**
     * Throws FileNotFoundException when nothing was written under the key.
     */
    public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(key))) {
            // A stored class that has changed incompatibly since writing makes this throw
            // InvalidClassException.
            return ois.readObject();
        }
    }
}
