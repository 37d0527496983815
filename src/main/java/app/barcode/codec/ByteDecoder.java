package app.barcode.codec;

/** Turns one scanned frame into its payload bytes; null when the frame is not valid. */
public interface ByteDecoder
{
    byte[] decode(byte[] frame);
}
