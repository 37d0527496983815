/*
 * Collects parsers in the order added. getParsers hands back the list itself, not a copy, so later
 * add calls show up in it.
 */
package app.registry;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {

    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized void add(ImageHeaderParser parser) {
        parsers.add(parser);
    }

    public synchronized List<ImageHeaderParser> getParsers() {
        return parsers;
    }
}
