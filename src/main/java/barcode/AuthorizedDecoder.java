package barcode;

import app.barcode.codec.Authenticator;
import app.barcode.codec.ByteDecoder;
import app.barcode.codec.InflateDecoder;
import app.barcode.codec.MutateHandler;

import com.garterel.codec.Base32FrameDecoder;

import java.nio.charset.StandardCharsets;

/**
 * Decodes a scanned code into its message text. A code is a two-character version header
 * ("V2" or "V3"), the frame "<~" base32 "~>" around the raw-deflated text. Construction needs the
 * company id and code that Authenticator accepts for this app.
 */
public final class AuthorizedDecoder
{
    public static final String DEPT_HEADER = "V3";
    public static final String V2_HEADER = "V2";

    private final ByteDecoder frameDecoder;
    private final MutateHandler inflater;

    public AuthorizedDecoder(String appPackageName, String companyId, String companyCode)
    {
        Authenticator.authenticate(appPackageName, companyId, companyCode);
        this.frameDecoder = new Base32FrameDecoder(V2_HEADER.getBytes(StandardCharsets.US_ASCII));
        this.inflater = new InflateDecoder();
    }

    /** The message text, or null when the frame or the compressed data is not valid. */
    public String decode(String code)
    {
        if (code == null)
        {
            return null;
        }
        byte[] compressed = frameDecoder.decode(code.getBytes(StandardCharsets.ISO_8859_1));
        if (compressed == null)
        {
            return null;
        }
        byte[] text = inflater.decompress(compressed);
        return text == null ? null : new String(text, StandardCharsets.UTF_8);
    }

    /** Codes of the third version carry the department table (read with DeptCatalog). */
    public boolean isDeptFormat(String code)
    {
        return code != null && code.startsWith(DEPT_HEADER);
    }
}
