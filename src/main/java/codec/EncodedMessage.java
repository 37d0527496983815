package codec;

import app.barcode.codec.EncodedRecord;

import java.util.ArrayList;

/** A decoded message of the second version: CRLF-separated lines, one EncodedRecord each. */
public class EncodedMessage
{
    public ArrayList records = new ArrayList();

    public EncodedMessage(String data)
    {
        if (data != null && !data.isEmpty())
        {
            String[] lines = data.split("\r\n");
            for (int i = 0; i < lines.length; i++)
            {
                records.add(new EncodedRecord(lines[i]));
            }
        }
    }

    /** The records whose tag is head, in order; empty, never null. */
    public ArrayList findMatching(String head)
    {
        ArrayList results = new ArrayList();
        for (int i = 0; i < records.size(); i++)
        {
            EncodedRecord rec = (EncodedRecord) records.get(i);
            if (rec.matchesHead(head))
            {
                results.add(rec);
            }
        }
        return results;
    }
}
