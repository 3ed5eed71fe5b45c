package app.backend;

/** The buffer of a buffered stream and how far past a mark it may be read. */
public final class MarkableBuffer {
    public final byte[] buffer;
    public int markLimit;

    public MarkableBuffer(int size) {
        buffer = new byte[size];
    }
}
