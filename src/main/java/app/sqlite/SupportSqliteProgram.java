/*
 * Declares typed parameter binding for a compiled SQL program, with one method per value type plus
 * null, each addressed by parameter index.
 */
package app.sqlite;

import java.io.Closeable;

public interface SupportSqliteProgram extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}
