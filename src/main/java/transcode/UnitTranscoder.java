package transcode;

import bj.u;

import Zi.g_2;

/**
 * A resource transcoder that simply returns the given resource.
 */
public class UnitTranscoder implements ResourceTranscoder {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final UnitTranscoder instance = new UnitTranscoder();

    public static ResourceTranscoder getInstance() {
        return instance;
    }

    @Override
    public u transcode(u toTranscode, g_2 options) {
        return toTranscode;
    }
}
