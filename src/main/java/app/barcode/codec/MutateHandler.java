package app.barcode.codec;

/** Restores compressed payload bytes; null when they can't be restored. */
public interface MutateHandler
{
    byte[] decompress(byte[] data);
}
