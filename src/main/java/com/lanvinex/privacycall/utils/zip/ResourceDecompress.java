/*
 * Extracts the entries of a zip file into a destination folder and can delete the archive
 * afterwards. unZip opens the file as one ZipInputStream wrapped in a single okio source, then
 * walks the entries in order, creating directories or copying file bytes through a new sink for
 * each entry. deleteZip is independent of unZip and only removes the archive file. Errors are
 * printed, not thrown, so callers get no signal that extraction failed.
 */
package com.lanvinex.privacycall.utils.zip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okio.Okio;

public class ResourceDecompress extends Decompress {

    private File mZipFile;
    private String mUnZipPath;

    public ResourceDecompress(File zipFile, String destPath) {
        mZipFile = zipFile;
        mUnZipPath = destPath;
    }

    @Override
    public void unZip() {
        try {
            // The streams go into the inherited fields so the finally block can close whatever was
            // opened before a failure.
            fileInputStream = new FileInputStream(mZipFile);
            zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
            source = Okio.buffer(Okio.source(zipInputStream));
            ZipEntry zipEntry;

            // getNextEntry positions the zip stream at that entry's data, so reading the source
            // returns -1 at the end of the current entry, which bounds each copy loop below.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                zipEntryName = zipEntry.getName();
                // Entry names come from the archive itself, so a name such as "../x" resolves
                // outside mUnZipPath; the check below compares against the folder path plus a
                // trailing separator, so a sibling folder "dest2" does not match the prefix
                // "dest".
                File file = new File(mUnZipPath + File.separator + zipEntryName);
                // skip entries that would be written outside the target folder
                if (!file.getCanonicalPath().startsWith(
                        new File(mUnZipPath + File.separator).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                } else {
                    byte[] data = new byte[BUFFER_SIZE];
                    // Parent folders are created here because an archive need not list a directory
                    // entry before the files inside it.
                    file.getParentFile().mkdirs();
                    // A new sink is opened for each file entry and closed after its copy, so the
                    // field only refers to the last one when the finally block runs.
                    sink = Okio.buffer(Okio.sink(new FileOutputStream(file)));

                    int count;
                    while ((count = source.read(data)) != -1) {
                        sink.write(data, 0, count);
                    }
                    sink.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                }
            }
            if(sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void deleteZip() {
        //zip file 지우기
        try {
            // The boolean result of delete is ignored, so a failed delete is silent.
            if (mZipFile.exists()) {
                mZipFile.delete();
            }
        } catch (Exception e) {
        }
    }
}
