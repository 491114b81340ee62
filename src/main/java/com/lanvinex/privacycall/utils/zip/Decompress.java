/*
 * Holds the shared state for unpacking an archive: okio source and sink wrappers, the underlying
 * file and zip streams, the current entry name, and a 4096-byte copy buffer size.
 */
package com.lanvinex.privacycall.utils.zip;

import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import okio.BufferedSink;
import okio.BufferedSource;

public abstract class Decompress {

    public BufferedSource source = null;
    public BufferedSink sink = null;
    public FileInputStream fileInputStream;
    public ZipInputStream zipInputStream = null;
    public String zipEntryName = null;

    public static final int BUFFER_SIZE = 4096;

    /**
     * zip 풀기
     */
    abstract public void unZip();

    /**
     * 압축 파일 지우기
     */
    abstract public void deleteZip();

}
