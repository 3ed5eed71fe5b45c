package load;

import android.graphics.ImageDecoder;

/** Options for decoding an image. */
public class DecodeOptions {
    /** An ImageDecoder.ALLOCATOR_* value: where the decoded pixels are kept. */
    public int allocator = ImageDecoder.ALLOCATOR_DEFAULT;
}
