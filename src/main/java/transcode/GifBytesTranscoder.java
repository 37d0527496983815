/*
 * Casts the content to c_2, passes the ByteBuffer from b() through a_2.e, and wraps the result in
 * b_2.
 */
package transcode;

import bj.u;

import jj.b_2;

import mj.c_2;

import vj.a_2;

import Zi.g_2;

import java.nio.ByteBuffer;

public class GifBytesTranscoder implements ResourceTranscoder {
    @Override
    public u transcode(u toTranscode, g_2 options) {
        ByteBuffer byteBuffer = ((c_2) toTranscode.get()).b();
        return new b_2(a_2.e(byteBuffer));
    }
}
