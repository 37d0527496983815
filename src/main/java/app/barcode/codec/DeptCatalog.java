/*
 * Splits CRLF-separated text into EncodedRecord objects kept in records, and collects the records
 * whose matchesHead accepts a given string. A static map holds department names under integer
 * codes 1 to 28. The constructor loads records immediately, and later loadRecords calls append to
 * the list rather than replace it.
 */
package app.barcode.codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeptCatalog
{
    // Department names keyed by their numeric code
    public static Map departments = new HashMap();
    /**
     * EncodedRecord instances in input line order; the raw list means entries are cast back on
     * retrieval.
     */
    public ArrayList records = new ArrayList();

    public DeptCatalog(String data)
    {
        loadRecords(data);
    }

    /**
     * Linear scan that returns a new list in the same order as records; it is empty, not null,
     * when nothing matches.
     */
    public ArrayList findMatching(String data)
    {
        ArrayList results = new ArrayList();
        for (int i = 0; i < records.size(); i++)
        {
            EncodedRecord rec = (EncodedRecord)records.get(i);
            if (rec.matchesHead(data))
            {
                results.add(rec);
            }
        }
        return results;
    }

    public final void loadRecords(String data)
    {
        // Null or empty input adds nothing and leaves records unchanged.
        if ((data != null) && (1 <= data.length()))
        {
            // Only "\r\n" separates lines, so a bare "\n" stays inside one record. split drops
            // trailing empty strings, so "a\r\nb\r\n" yields two records, but an empty line in the
            // middle still yields a record built from "".
            String parts[] = data.split("\r\n");
            if (parts != null)
            {
                for (int i = 0; i < parts.length; i++)
                {
                    EncodedRecord rec = new EncodedRecord(parts[i]);
                    records.add(rec);
                }
            }
        }
    }

    /**
     * The int keys are autoboxed to Integer, so lookups must use Integer or int keys; Long or
     * String keys find nothing.
     */
    static
    {
        departments.put(1, "\uB0B4\uACFC");
        departments.put(2, "\uC2E0\uACBD\uACFC");
        departments.put(3, "\uC815\uC2E0\uACFC");
        departments.put(4, "\uC678\uACFC");
        departments.put(5, "\uC815\uD615\uC678\uACFC");
        departments.put(6, "\uC2E0\uACBD\uC678\uACFC");
        departments.put(7, "\uD749\uBD80\uC678\uACFC");
        departments.put(8, "\uC131\uD615\uC678\uACFC");
        departments.put(9, "\uB9C8\uCDE8\uD1B5\uC99D\uC758\uD559\uACFC");
        departments.put(10, "\uC0B0\uBD80\uC778\uACFC");
        departments.put(11, "\uC18C\uC544\uCCAD\uC18C\uB144\uACFC");
        departments.put(12, "\uC548\uACFC");
        departments.put(13, "\uC774\uBE44\uC778\uD6C4\uACFC");
        departments.put(14, "\uD53C\uBD80\uACFC");
        departments.put(15, "\uBE44\uB1E8\uAE30\uACFC");
        departments.put(16, "\uC601\uC0C1\uC758\uD559\uACFC");
        departments.put(17, "\uBC29\uC0AC\uC120\uC885\uC591\uD559\uACFC");
        departments.put(18, "\uBCD1\uB9AC\uACFC");
        departments.put(19, "\uC9C4\uB2E8\uAC80\uC0AC\uC758\uD559\uACFC");
        departments.put(20, "\uACB0\uD575\uACFC");
        departments.put(21, "\uC7AC\uD65C\uC758\uD559\uACFC");
        departments.put(22, "\uD575\uC758\uD559\uACFC");
        departments.put(23, "\uAC00\uC815\uC758\uD559\uACFC");
        departments.put(24, "\uC751\uAE09\uC758\uD559\uACFC");
        departments.put(25, "\uC0B0\uC5C5\uBC0F\uC77C\uBC18\uC758\uACFC");
        departments.put(26, "\uCE58\uACFC");
        departments.put(27, "\uD55C\uBC29");
        departments.put(28, "\uC751\uAE09\uC2E4");
    }
}
