/*
 * Maps a product identifier to its directory under the app's files directory and resolves names
 * inside it. The static helpers list, locate and delete these directories without needing an
 * instance. No method here creates the directory or checks that a file exists.
 */
package com.sydato.android.persistence;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.sydato.android.model.Image;
import com.sydato.android.model.ImageSet;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * One downloaded guide on disk: the directory files/guides/<product identifier>, into which the
 * guide's bundle zip unpacks (guide.db, summary.json and any images the summary names).
 */
public class GuideBundle {

    private final File directory;

    public GuideBundle(String productIdentifier, Context context) {
        directory = getGuideBundleRootDirectory(productIdentifier, context);
    }

    /**
     * One directory per guide; empty when no guide was ever saved.
     */
    public static File[] getGuideBundleDirectories(Context context) {
        File[] directories = new File(context.getFilesDir(), "guides").listFiles();
        // listFiles() returns null when the guides directory is missing or cannot be read, and the
        // empty array spares callers that null check.
        return directories != null ? directories : new File[0];
    }

    public static File getGuideBundleRootDirectory(String productIdentifier, Context context) {
        return new File(new File(context.getFilesDir(), "guides"), productIdentifier);
    }

    public static String getGuideBundleRootPath(String productIdentifier, Context context) {
        return getGuideBundleRootDirectory(productIdentifier, context).getAbsolutePath();
    }

    /**
     * Removes the guide's directory with everything in it.
     */
    public static void deleteGuide(String productIdentifier, Context context) {
        // Nothing is thrown: a missing directory, or files that cannot be removed, are passed
        // over.
        FileUtils.deleteQuietly(getGuideBundleRootDirectory(productIdentifier, context));
    }

    public String getFilePath(String relativeName) {
        return new File(directory, relativeName).getAbsolutePath();
    }

    /**
     * The image at a path inside the bundle as a one-image set with its file: URL and size, or
     * null for an empty path.
     */
    public ImageSet getImageSet(String bundlePath) {
        if (TextUtils.isEmpty(bundlePath)) return null;

        File file = new File(directory, bundlePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image's header for its size, so no pixels are decoded and no bitmap is
        // kept.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        ImageSet imageSet = new ImageSet();
        // The set is built even when the file is missing or is not an image, so callers still get
        // an entry whose size was not read.
        imageSet.add(new Image(Uri.fromFile(file).toString(), options.outWidth, options.outHeight));
        return imageSet;
    }
}
