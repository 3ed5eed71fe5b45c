package support;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream whose reads never throw: a failed read is kept in exception and reported as the end of
 * the stream, so a decoder reading it ends and the failure can be raised afterwards.
 */
public class GuardedStream extends FilterInputStream {
    public IOException exception;

    public GuardedStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        try {
            return super.read(buffer, offset, length);
        } catch (IOException e) {
            exception = e;
            return -1;
        }
    }
}
