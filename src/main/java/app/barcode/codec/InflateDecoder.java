/*
 * Inflates a raw deflate stream, with no zlib header or checksum, into a byte array. It returns
 * null for null input or when the data cannot be decoded.
 */
package app.barcode.codec;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class InflateDecoder implements MutateHandler
{
    public InflateDecoder()
    {
    }

    @Override
    public byte[] decompress(byte data[])
    {
        byte output[] = null;
        if (data == null)
        {
            return output;
        }
        // Raw deflate stream without zlib header
        Inflater decompresser = new Inflater(true);
        decompresser.reset();
        decompresser.setInput(data);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try
        {
            // Output is gathered in 2048-byte chunks until the inflater reports the stream
            // finished.
            byte buf[] = new byte[2048];
            while (decompresser.finished() ^ true)
            {
                int count = decompresser.inflate(buf);
                // A zero-byte inflate while more input or a dictionary is needed means the data
                // ended before the deflate end marker. Without this check the loop would spin
                // forever; raising DataFormatException sends it down the same null-returning path.
                if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary()))
                {
                    decompresser.end();
                    throw new DataFormatException("Incomplete deflate stream");
                }
                o.write(buf, 0, count);
            }
            decompresser.end();
            output = o.toByteArray();
        }
        catch (DataFormatException e)
        {
            e.printStackTrace();
            decompresser.end();
            output = null;
        }
        return output;
    }
}
