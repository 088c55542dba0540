/*
 * Reads an image's orientation with one parser in the same way as a_2: a pooled, buffered stream
 * over the descriptor from rewind() is passed with the pool to the parser's b method. c_2.b calls
 * this once for each parser and treats -1 as no answer.
 */
package com.bumptech.glide.load;

import java.io.FileInputStream;
import java.io.IOException;

import buffer.PooledBufferedInputStream;

import pool.BufferPool;

import rewind.FileDescriptorRewinder;

public final class b_2 implements c_2.a_2 {

    public final FileDescriptorRewinder a;

    public final BufferPool b;

    public b_2(FileDescriptorRewinder rewinder, BufferPool pool) {
        this.a = rewinder;
        this.b = pool;
    }

    public final int a(ImageHeaderParser imageHeaderParser) throws IOException {
        PooledBufferedInputStream stream = null;
        int orientation;
        try {
            stream = new PooledBufferedInputStream(new FileInputStream(this.a.rewind().getFileDescriptor()), this.b);
            orientation = imageHeaderParser.b(stream, this.b);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // On both paths the stream is closed with close errors ignored, and rewind() is called
            // before returning or rethrowing.
            this.a.rewind();
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        this.a.rewind();
        return orientation;
    }
}
