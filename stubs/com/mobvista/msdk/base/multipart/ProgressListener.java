// Stand-in for an internal of the Mobvista SDK (com.mobvista.msdk.base.multipart.ProgressListener),
// which no registry here serves; used by the project's own HttpMultipartEntity: told the bytes written
// so far and the total while a multipart body is sent.
package com.mobvista.msdk.base.multipart;

interface ProgressListener {
    void onProgress(int bytesWritten, int totalLength);
}
