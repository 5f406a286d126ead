/*
 * A decoder first reports whether it handles a source, then decodes it to the requested width and
 * height.
 */
package decode;

import resource.DecodedResource;

public interface Decoder {
    boolean handles(Object source, DecodeOptions options);

    DecodedResource decode(Object source, int width, int height, DecodeOptions options);
}
