/*
 * Picks the first useful answer from an ordered list of ImageHeaderParser instances for three
 * kinds of source: a rewindable file descriptor, an InputStream and a ByteBuffer. Each public
 * entry point wraps its source in an f_2 or g_2 callback that runs one parser attempt. The
 * callback puts the source back to its starting state after each attempt, so every parser reads
 * from the same start. The shared loops c and g call the callback once per parser, in list order,
 * and stop at the first result that is not the "no answer" value: -1 for ints, UNKNOWN for types.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ByteArrayPool;

import stream.RewindableStream;

public final class a_2 {

    /**
     * Each parser gets its own FileInputStream over the descriptor returned by rewinder.a(),
     * wrapped in a RewindableStream backed by the pool, so no parser sees bytes that an earlier
     * parser consumed.
     */
    public static int a(List<ImageHeaderParser> parsers,
                                     final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool)
            throws IOException {
        return c(
                parsers,
                new f_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        InputStream stream = null;
                        try {
                            stream =
                                    new RewindableStream(
                                            new FileInputStream(rewinder.a().getFileDescriptor()), byteArrayPool);
                            return parser.c(stream, byteArrayPool);
                        } finally {

                            // A failed close is swallowed so it cannot replace the parser's result
                            // or exception; rewinder.a() is then called again on every attempt,
                            // including ones that threw.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException ignored) {
                                    // Do nothing.
                                }
                            }
                            rewinder.a();
                        }
                    }
                });
    }

    /**
     * A null stream yields -1 without consulting any parser; a stream without mark support is
     * wrapped in a RewindableStream so that the mark and reset calls below work.
     */
    public static int b(
            List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }

        if (!is.markSupported()) {
            is = new RewindableStream(is, byteArrayPool);
        }
        // Mark the current position in the stream so that we can reset the input stream to this
        // position when we're done reading.
        is.mark(5 * 1024 * 1024);

        // The anonymous class can only capture an effectively final local, and is may have been
        // reassigned to the wrapper above.
        final InputStream finalIs = is;

        return c(
                parsers,
                new f_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.c(finalIs, byteArrayPool);
                        } finally {
                            // The reset in finally runs even when the parser throws, so the next
                            // parser starts at the marked byte; if an attempt read past the 5 MiB
                            // (5,242,880 byte) read limit, reset may throw an IOException, which
                            // propagates out of the loop.
                            finalIs.reset();
                        }
                    }
                });
    }

    /**
     * The first parser whose attempt returns anything other than -1 decides the result and later
     * parsers are never called; an empty list returns -1. Example: results -1, 90, 180 give 90,
     * and the third parser never runs. An exception from any attempt ends the loop at once.
     */
    public static int c(List<ImageHeaderParser> parsers, f_2 operation)
            throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final int result = operation.a(parser);
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    /**
     * Same per-attempt reopening and cleanup as a, but it resolves an ImageType through g and
     * passes only the stream to parser.b, not the pool.
     */
    public static ImageHeaderParser.ImageType d(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ByteArrayPool byteArrayPool)
            throws IOException {
        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
                            throws IOException {
                        InputStream stream = null;
                        try {
                            stream =
                                    new RewindableStream(
                                            new FileInputStream(rewinder.a().getFileDescriptor()), byteArrayPool);
                            return parser.b(stream);
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException ignored) {
                                    // Do nothing.
                                }
                            }
                            rewinder.a();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType e(
            List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool)
            throws IOException {
        // A null stream is reported as UNKNOWN rather than -1, matching the type-returning loop's
        // sentinel.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RewindableStream(is, byteArrayPool);
        }
        // Mark the current position in the stream so that we can reset the input stream to this
        // position when we're done reading.
        is.mark(5 * 1024 * 1024);

        final InputStream finalIs = is;
        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
                            throws IOException {
                        try {
                            return parser.b(finalIs);
                        } finally {
                            finalIs.reset();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType f(
            List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return g(
                parsers,
                new g_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
                            throws IOException {
                        // The same buffer goes to every parser, so its position is restored
                        // after each attempt.
                        final int position = buffer.position();
                        try {
                            return parser.a(buffer);
                        } finally {
                            buffer.position(position);
                        }
                    }
                });
    }

    /**
     * Works like c, with UNKNOWN as the "try the next parser" value; an empty list or all-UNKNOWN
     * answers give UNKNOWN.
     */
    public static ImageHeaderParser.ImageType g(
            List<ImageHeaderParser> parsers, g_2 operation) throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = operation.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One attempt against one parser; returning -1 makes c move on to the next parser.
     */
    public interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * One attempt against one parser; returning UNKNOWN makes g move on to the next parser.
     */
    public interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
