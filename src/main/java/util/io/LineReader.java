package util.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines ending in '\n' (with an optional '\r' before it) from an {@link InputStream}.
 */
public class LineReader implements Closeable {
    public final InputStream inputStream;
    public final Charset charset;
    public byte[] buffer;
    public int position;
    public int limit;

    /**
     * Constructs a new {@code LineReader}.
     * @param inputStream the {@code InputStream} to read data from.
     * @param charset the non-{@code null} {@link Charset} to decode with.
     *     Only {@code Charsets.LINE_CHARSET} is supported.
     * @throws IllegalArgumentException if charset is some other encoding.
     */
    public LineReader(InputStream inputStream, Charset charset) {
        if (charset == null) throw new NullPointerException();
        if (!charset.equals(Charsets.LINE_CHARSET))
            throw new IllegalArgumentException("Unsupported encoding");
        this.inputStream = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * Fills the buffer from index 0 with at least one byte, since a read of a non-empty array
     * blocks until data arrives or the stream ends. At end of stream it throws EOFException and
     * leaves position and limit unchanged.
     */
    public final void fillBuffer() throws IOException {
        int result = inputStream.read(buffer, 0, buffer.length);
        if (result == -1) throw new EOFException();
        this.position = 0;
        this.limit = result;
    }

    /**
     * Reads the next line from the stream
     * @return a {@code String} containing the next line, not containing line separator bytes.
     * @throws EOFException if the stream is already at end of data
     * @throws IOException if any I/O error occurs
     */
    public String readLine() throws IOException {
        // readLine and close lock the same stream, so buffer, position and limit change only under
        // this lock.
        synchronized (inputStream) {
            if (buffer == null) throw new IOException("LineReader is closed");
            // When the buffer is used up it is refilled; an exhausted stream ends here with
            // EOFException.
            if (position >= this.limit) this.fillBuffer();
            int end = -1;
            int newline = -1;
            bufferwalk:
            {
                for (int i = this.position; i != this.limit; i++) {
                    if (buffer[i] == '\n') {
                        // A '\r' is dropped only if it sits in this chunk after position. Without
                        // the i != position check, a line starting with '\n' would test the byte
                        // before the line.
                        if (i != position && buffer[i - 1] == '\r') end = i - 1;
                        else end = i;
                        newline = i;
                        break bufferwalk;
                    }
                }
                // else extend buffer and keep reading
                ByteArrayOutputStream out = new ByteArrayOutputStream(limit - position + 80) {
                    @Override
                    public String toString(){
                        int length = count;
                        // Strips a '\r' that ended up last in out. This also covers one that was
                        // the final byte of the previous chunk.
                        if (length > 0 && buf[length - 1] == '\r') length--;
                        try {
                            return new String(buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };  // drops a trailing '\r' when building the line
                do { // keep filling buffer until done
                    out.write(buffer, position, this.limit - position);
                    // If fillBuffer throws EOFException, limit stays -1. The next call then
                    // refills instead of scanning bytes already copied into out.
                    this.limit = -1;
                    this.fillBuffer();
                    for (int i = this.position; i != this.limit; i++) {
                        if (buffer[i] == '\n') {
                            // Bytes before the '\n' are appended. A '\r' among them is removed by
                            // toString.
                            if (i != position) out.write(buffer, position, i - position);
                            this.position = i + 1;
                            return out.toString();
                        }
                    }
                } while (true);
            }
            // Example: bytes "ab\r\n" at position 0 give end 2 and newline 3, so the result is
            // "ab" and position becomes 4.
            String result = new String(buffer, position, end - position, charset.name());

            position = newline + 1;
            return result;
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (inputStream) {
            // A null buffer marks the reader closed, so a second close does nothing.
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }
}
