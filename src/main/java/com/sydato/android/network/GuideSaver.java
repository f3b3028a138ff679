/*
 * Runs a GuideSave prepared by a GuideDownloadBuilder. It copies the bundle stream to the zip with
 * StreamCopier's copy(), unzips it, deletes the zip and loads the Guide from disk. Bus events are
 * posted along the way for start, size, progress, completion and failure. If a GuideSaveError or
 * CancelException is thrown, save() deletes the guide's bundle directory, posts GuideSaveFailed
 * and rethrows the same exception.
 */
package com.sydato.android.network;

import android.content.Context;

import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.messaging.event.GuideSaveComplete;
import com.sydato.android.messaging.event.GuideSaveFailed;
import com.sydato.android.messaging.event.GuideSaveProgress;
import com.sydato.android.messaging.event.GuideSaveStarted;
import com.sydato.android.messaging.event.GuideSizeReceived;
import com.sydato.android.model.GuideSummary;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.persistence.GuideBundleFactory;
import com.sydato.android.util.Guide;
import com.sydato.android.util.StreamCopier;
import com.sydato.android.util.Zip;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class GuideSaver extends StreamCopier {

    /**
     * Holds the streams to copy, the guide metadata and the target zip; the file helpers are
     * private and used only by GuideSaver.
     */
    public static class GuideSave {
        public final CopyInfo copyInfo;
        public final HomeGuide guideInfo;
        private final File zipFile;

        public GuideSave(
                CopyInfo copyInfo,
                HomeGuide guideInfo,
                File zipFile
        ) {
            this.copyInfo = copyInfo;
            this.guideInfo = guideInfo;
            this.zipFile = zipFile;
        }

        /**
         * IOExceptions from unzipping become GuideSaveError, so save() handles them like copy
         * failures.
         */
        private void unzip() {
            try {
                Zip.unzip(zipFile.getAbsolutePath());
            } catch (IOException e) {
                throw new GuideSaveError("Unzip failed: " + e.getMessage());
            }
        }

        private void deleteZip() {
            if (zipFile.exists()) FileUtils.deleteQuietly(zipFile);
        }

        /**
         * Removes the whole bundle directory, including anything already unzipped.
         */
        private void deleteDirectory(Context context) {
            File directory = GuideBundle.getGuideBundleRootDirectory(
                    guideInfo.getProductIdentifier(),
                    context
            );
            if (directory.exists()) FileUtils.deleteQuietly(directory);
        }

    }

    private final GuideSave save;

    public GuideSaver(GuideSave save) {
        super(save.copyInfo);
        this.save = save;
    }

    /**
     * Only GuideSaveError and CancelException get the directory cleanup and the failure event;
     * other runtime exceptions propagate without either.
     */
    public Guide save(Context context) {
        try {
            return saveInternal(context);
        } catch (GuideSaveError e) {
            handleException(context, e);
            throw e;
        } catch (CancelException e) {
            handleException(context, e);
            throw e;
        }
    }

    protected Guide getSavedGuide(Context context) {
        GuideBundle guideBundle = GuideBundleFactory.get(save.guideInfo.getProductIdentifier(), context);
        GuideSummary guideSummary = new GuideSummary(
                save.guideInfo.getProductIdentifier(),
                context
        );
        return new Guide(guideBundle, guideSummary);
    }

    /**
     * The size posted comes from copyInfo.size, not from the size argument.
     */
    protected void onStarted(int size) {
        new GuideSaveStarted(
                save.guideInfo.getProductIdentifier(),
                save.guideInfo.getId(),
                save.guideInfo.getName(),
                save.guideInfo.getOwnerId()
        ).post();
        new GuideSizeReceived(
                save.guideInfo.getProductIdentifier(),
                save.copyInfo.size
        ).post();
    }

    protected void onProgress(int totalBytesRead) {
        new GuideSaveProgress(
                save.guideInfo.getProductIdentifier(),
                totalBytesRead
        ).post();
    }

    /**
     * Unzipping needs the finished copy, and the zip is deleted only after a successful unzip.
     * GuideSaveComplete is posted only after the Guide has been read back from disk.
     */
    private Guide saveInternal(Context context) {
        copyWithCleanup(context);
        save.unzip();
        save.deleteZip();
        Guide guide = getSavedGuide(context);
        new GuideSaveComplete(guide).post();
        return guide;
    }

    /**
     * A failed copy removes the directory and closes the streams here. save() then runs
     * handleException(), whose second directory delete is skipped by the exists check.
     */
    private void copyWithCleanup(Context context) {
        try {
            copy();
        } catch (CopyFailedException e) {
            save.deleteDirectory(context);
            save.copyInfo.close();
            throw new GuideSaveError(e);
        }
    }

    private void handleException(Context context, RuntimeException e) {
        save.deleteDirectory(context);
        new GuideSaveFailed(
                save.guideInfo.getProductIdentifier(),
                save.guideInfo.getId()
        ).post();
    }

    /**
     * Unchecked, so it can cross the GuideSaveBuilder and GuideSaver methods without throws
     * clauses; BuildDownloadError extends it.
     */
    public static class GuideSaveError extends RuntimeException {
        public GuideSaveError(Throwable e) {
            super(e);
        }
        public GuideSaveError(String msg) {
            super(msg);
        }
    }

}
