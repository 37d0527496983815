package barcode;

import codec.EncodedMessage;

/** The record table of a second-version code; read the same way as an EncodedMessage. */
public class V2Catalog extends EncodedMessage
{
    public V2Catalog(String data)
    {
        super(data);
    }
}
