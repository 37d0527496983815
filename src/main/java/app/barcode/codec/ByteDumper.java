/*
 * Prints a label and then a byte array to standard output as signed decimal values, each followed
 * by a comma, wrapping rows at a given width; also holds a null-or-empty string test.
 */
package app.barcode.codec;

import java.io.PrintStream;

public abstract class ByteDumper
{
    public static void dump(String data, byte rawData[])
    {
        dumpWithWidth(data, rawData, 16);
    }

    public static void dumpWithWidth(String data, byte rawData[], int width)
    {
        PrintStream out = System.out;
        out.println(data);
        if (rawData != null)
        {
            int cnt = 0;
            byte[] arr = rawData;
            int len = arr.length;
            for (int i = 0; i < len; i++)
            {
                byte b = arr[i];
                out.print((new StringBuilder(String.valueOf(b))).append(",").toString());
                cnt++;
                // Ends the row once cnt reaches width. With width 16 and 20 bytes this prints 16
                // values, a newline, then 4; a width of 0 or less breaks after every byte.
                if (0 >= width - cnt)
                {
                    out.println("");
                    cnt = 0;
                }
            }

        }
        else
        {
            out.println("Byte Array is null.");
        }
        // Closes a partial last row; after a full row it leaves a blank line.
        System.out.println("");
    }

    public static boolean isNullOrEmpty(String value)
    {
        return (value == null) || (value.isEmpty());
    }
}
