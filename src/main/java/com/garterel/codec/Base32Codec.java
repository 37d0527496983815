/*
 * Decodes base-32 text to bytes using a caller-chosen 32-character alphabet, with a shared
 * instance for the standard one. The constructor derives the bit width and mask from the alphabet
 * length and maps each character to its index. decode normalizes the input, looks each character
 * up and packs the values into bytes through a running bit buffer. decode uses only local
 * variables, so calls share no working state.
 */
package com.garterel.codec;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;

final public class Base32Codec {
    public static final SecureRandom random = new SecureRandom();
    public  static final Base32Codec standard = new Base32Codec("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567");
    public String              alphabet;
    public char[]              alphabetChars;
    public int                 mask;
    public int                 bitsPerChar;
    public HashMap             valueByChar;

    public Base32Codec(String alphabet) {
        this.alphabet = alphabet;

        this.alphabetChars = alphabet.toCharArray();
        // For a 32-character alphabet, mask is 31 and bitsPerChar is 5. These two values describe
        // whole bits only when the length is a power of two.
        this.mask = this.alphabetChars.length - 1;
        this.bitsPerChar = Integer.numberOfTrailingZeros(this.alphabetChars.length);

        this.valueByChar = new HashMap();

        // Keys are boxed Characters mapped to their index. If a character appears twice, its later
        // index wins.
        for(int i = 0; i < this.alphabetChars.length; ++i) {
            this.valueByChar.put(this.alphabetChars[i], i);
        }
    }

    public byte[] decode(String base32) throws DecodeException {
        int                 n;
        int                 result;
        int                 data;
        int                 bits;
        char[]              chars;
        byte[]              bytes;
        Character           key;

        // Dashes and spaces anywhere are dropped, trailing '=' padding is removed and letters are
        // uppercased with Locale.US, so case mapping does not depend on the device locale.
        base32 = base32.trim()
            .replaceAll( "-", "" )
            .replaceAll( " ", "" )            
            .replaceFirst( "[=]*$", "" )
            .toUpperCase(Locale.US);

        // Input that is empty after normalizing decodes to an empty array, not an exception.
        if(base32.length() == 0) {
            return new byte[0];
        }

        // Leftover bits are dropped. For example, 8 characters give 40 bits, which is 5 bytes,
        // while 3 characters give 15 bits, which is 1 byte, with 7 bits unused.
        bytes = new byte[(base32.length() * this.bitsPerChar) / 8];
        chars = base32.toCharArray();

        data = 0;
        bits = 0;
        n = 0;

        for(char c : chars) {
            key = Character.valueOf(c);

            if(!this.valueByChar.containsKey(key)) {
                throw new DecodeException("Illegal character: " + c);
            }

            result = (Integer) this.valueByChar.get(key);
            // data is never cleared: older bits shift out of the top of the int. Only the low bits
            // are read, and bits is at most 12 after this step.
            data = (data << this.bitsPerChar) | (result & this.mask);
            bits += this.bitsPerChar;

            // Example with "MY": M=12 gives data=12 and bits=5. Y=24 gives data=(12<<5)|24=408 and
            // bits=10. The byte written is 408>>2=102, leaving bits=2.
            if(bits >= 8) {
                bytes[n] = (byte)(data >> (bits - 8));
                bits -= 8;
                ++n;
            }
        }

        return bytes;
    }

    /**
     * Exception type for decoding errors
     */
    public static class DecodeException extends Exception {
        public DecodeException(String message) {
            super(message);
        }
    }

}
