// Stand-in for Realm's annotations (see ../Realm.kt): @PrimaryKey marks the field that
// copyToRealmOrUpdate/insertOrUpdate match on; @RealmModule only marks a class.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmModule
