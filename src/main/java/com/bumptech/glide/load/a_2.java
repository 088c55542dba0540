/*
 * Finds an image's type with one parser: calls rewind() on the rewinder, opens a FileInputStream
 * on the returned descriptor, wraps it in a PooledBufferedInputStream that uses the pool and hands
 * it to the parser's c method. c_2.d calls this once for each parser in turn.
 */
package com.bumptech.glide.load;

import java.io.FileInputStream;
import java.io.IOException;

import buffer.PooledBufferedInputStream;

import pool.BufferPool;

import rewind.FileDescriptorRewinder;

public final class a_2 implements c_2.b_2 {

    public final FileDescriptorRewinder a;

    public final BufferPool b;

    public a_2(FileDescriptorRewinder rewinder, BufferPool pool) {
        this.a = rewinder;
        this.b = pool;
    }

    public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        PooledBufferedInputStream stream = null;
        ImageHeaderParser.ImageType imageType;
        try {
            stream = new PooledBufferedInputStream(new FileInputStream(this.a.rewind().getFileDescriptor()), this.b);
            imageType = imageHeaderParser.c(stream);
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            // Close errors are ignored so the parser's throwable is the one rethrown, and rewind()
            // runs on the failure path as well as the success path.
            this.a.rewind();
            throw th;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
        this.a.rewind();
        return imageType;
    }
}
