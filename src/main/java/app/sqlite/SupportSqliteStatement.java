/*
 * Adds running the bound statement, either as an update or delete that returns a count, or as a
 * query that returns a single long.
 */
package app.sqlite;

public interface SupportSqliteStatement extends SupportSqliteProgram {
    int executeUpdateDelete();

    long simpleQueryForLong();
}
