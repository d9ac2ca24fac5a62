package unnamed;

import android.graphics.ImageDecoder;

/** Decodes into a software bitmap, so it can be drawn onto a software Canvas for scaling. */
public final class DecoderConfigurator implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
