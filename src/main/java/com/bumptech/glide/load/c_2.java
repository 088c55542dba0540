/*
 * Asks a list of image header parsers in order and returns the first definite answer, which is an
 * orientation other than -1 or a type other than UNKNOWN. If no parser gives one, including when
 * the list is empty, the result is -1 or UNKNOWN. The a and c methods share one InputStream: they
 * mark it once and reset it after every parser. The b and d methods instead hand each parser to a
 * reader object that opens its own stream.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import buffer.PooledBufferedInputStream;

import pool.BufferPool;

public final class c_2 {

    /**
     * Implemented by class b_2, which reads orientation; b casts its reader to that class.
     */
    public interface a_2 {
    }

    /**
     * Implemented by class a_2, which reads the image type; d casts its reader to that class.
     */
    public interface b_2 {
    }

    public static int a(List<ImageHeaderParser> list, InputStream inputStream, BufferPool pool) throws IOException {
        if (inputStream == null) {
            // A null stream skips every parser and gives -1.
            return -1;
        }
        if (!inputStream.markSupported()) {
            // Streams without mark support are wrapped so that the mark and reset below work.
            inputStream = new PooledBufferedInputStream(inputStream, pool);
        }
        // Each parser reads from the marked start of the stream.
        inputStream.mark(5242880);
        int size = list.size();
        int result = -1;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                int orientation = imageHeaderParser.b(inputStream, pool);
                if (orientation != -1) {
                    return orientation;
                }
                result = orientation;
            } finally {
                // The reset also runs when a parser throws, before the exception leaves this
                // method.
                inputStream.reset();
            }
        }
        return result;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, InputStream inputStream, BufferPool pool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new PooledBufferedInputStream(inputStream, pool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.c(inputStream);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return imageType;
                }
            } finally {
                inputStream.reset();
            }
        }
        return imageType;
    }

    public static int b(List<ImageHeaderParser> list, a_2 reader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // The reader must be a b_2 instance, or this cast throws ClassCastException.
            int orientation = ((com.bumptech.glide.load.b_2) reader).a(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> list, b_2 reader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType = ((com.bumptech.glide.load.a_2) reader).a(list.get(i));
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
