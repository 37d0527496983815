/*
 * Contract shared by the transcoders: maps a resource and options to a resource.
 */
package transcode;

import bj.u;

import Zi.g_2;

public interface ResourceTranscoder {
    u transcode(u toTranscode, g_2 options);
}
