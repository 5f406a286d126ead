/*
 * Decoder that wraps a File in a FileResource and ignores width, height and options. handles
 * returns true for any File, and its cast throws ClassCastException for any other object.
 */
package file;

import java.io.File;

import decode.DecodeOptions;
import decode.Decoder;

import resource.DecodedResource;

public class FileResourceDecoder implements Decoder {
  @Override
  public boolean handles(Object obj, DecodeOptions options) {
    File file = (File) obj;

    return true;
  }

  @Override
  public DecodedResource decode(Object obj, int width, int height, DecodeOptions options) {
    File file = (File) obj;

    return new FileResource(file);
  }
}
