/*
 * Declares a closeable SQLite database handle with transaction control, statement compilation,
 * status checks, and queries. A query takes a SupportSQLiteQuery, the same with a platform
 * CancellationSignal, or a raw SQL string.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.Closeable;
import java.util.List;

public interface SupportSqliteDatabase extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    SupportSqliteStatement compileStatement(String str);

    void endTransaction();

    void execSQL(String str);

    List getAttachedDbs();

    String getPath();

    boolean inTransaction();

    boolean isOpen();

    boolean isWriteAheadEnabled();

    Cursor query(SupportSQLiteQuery supportSqliteQuery);

    Cursor query(SupportSQLiteQuery supportSqliteQuery, CancellationSignal cancellationSignal);

    Cursor query(String str);

    void setTransactionSuccessful();
}
