// Stand-in for the platform SDK's BinaryData, which no registry serves: a file's stream and what
// is known of its size.
package com.wellato.adapter.annotations.binary;

import java.io.InputStream;

public class BinaryData {

    private final InputStream inputStream;
    private String originalFileName;
    private boolean empty = true;
    private long bytesServed;
    private long totalBytes;

    public BinaryData(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public long getBytesServed() {
        return bytesServed;
    }

    public void setBytesServed(long bytesServed) {
        this.bytesServed = bytesServed;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
