package decode;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

import load.DecodeOptions;

/** Sets up an ImageDecoder once the image's header is read: sample size, colour space and allocator. */
public final class HeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    /** Decode at 1/n of the size in each direction; 1 or less keeps the full size. */
    public final int targetSamplingSize;
    /** A ColorSpace.Named ordinal, or -1 to keep the image's own. */
    public final int desiredColorSpace;
    public final DecodeOptions options;

    public HeaderListener(int targetSamplingSize, int desiredColorSpace, DecodeOptions options) {
        this.targetSamplingSize = targetSamplingSize;
        this.desiredColorSpace = desiredColorSpace;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        if (targetSamplingSize > 1) decoder.setTargetSampleSize(targetSamplingSize);
        if (desiredColorSpace >= 0) decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.values()[desiredColorSpace]));
        if (options != null) decoder.setAllocator(options.allocator);
    }
}
