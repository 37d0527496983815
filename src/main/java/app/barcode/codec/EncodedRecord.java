package app.barcode.codec;

/**
 * One line of a decoded message: a segment tag, then its fields, separated by '|'
 * ("PID|id|name"). getPart(0) is the first field after the tag.
 */
public class EncodedRecord
{
    public String line;
    public String[] parts;

    public EncodedRecord(String line)
    {
        this.line = line == null ? "" : line;
        this.parts = this.line.split("\\|", -1);
    }

    public String getTag()
    {
        return parts[0];
    }

    /** True when the record's tag equals head. */
    public boolean matchesHead(String head)
    {
        return head != null && head.equals(getTag());
    }

    /** The field at index, or null when the record has fewer fields. */
    public String getPart(int index)
    {
        int i = index + 1;
        if (index < 0 || i >= parts.length)
        {
            return null;
        }
        return parts[i];
    }
}
