/*
 * Counts the bytes read from the wrapped response stream and reports the running total, either
 * directly on the reading thread or through the body's Handler.
 */
package app.net.progress;

import android.os.Handler;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

/**
 * 响应进度 源
 * SimpleName: ProgressResponseSource
 */
public final class ProgressResponseSource extends ForwardingSource {

    public long totalBytesRead;

    final public ProgressResponseBody responseBody;

    public ProgressResponseSource(ProgressResponseBody responseBody, Source source, Source delegateSource) {
        super(delegateSource);
        this.responseBody = responseBody;
    }

    public final long getTotalBytesRead() {
        return totalBytesRead;
    }

    public final void setTotalBytesRead(long totalBytesRead) {
        this.totalBytesRead = totalBytesRead;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = delegate().read(sink, byteCount);
        // End of stream returns -1, which must not be added; reads of 8192 and 4000 followed by -1
        // give a total of 12192, and only that last call reports done.
        this.totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        Handler handler = ProgressResponseBody.getHandler(responseBody);
        if (handler != null){
            // The posted task reads the total when it runs, not at posting time.
            handler.post(new ProgressUpdateTask(this, bytesRead));
        }else {
            ProgressResponseBody.notifyProgress(responseBody,
                    totalBytesRead, bytesRead == -1);
        }
        return bytesRead;
    }
}
