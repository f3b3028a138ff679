/*
 * Unpacks a zip archive next to itself. It walks the entries in order and writes each one under
 * the archive's parent directory, at the entry's own relative path.
 */
package com.sydato.android.util;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;

public class Zip {

    /**
     * Extracts the archive into the directory that holds it. A file that is no zip gives an
     * IOException.
     */
    public static void unzip(String zipFilePath) throws IOException {
        File zip = new File(zipFilePath);
        // try-with-resources closes the archive even when an entry fails; entries already written
        // stay on disk.
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(zip.getParentFile(), entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Existing files are overwritten, and any missing parent directories are
                    // created.
                    FileUtils.copyInputStreamToFile(zipFile.getInputStream(entry), target);
                }
            }
        }
    }
}
