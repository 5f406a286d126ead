package decode;

/**
 * Options handed to a Decoder.
 */
public class DecodeOptions {
}
