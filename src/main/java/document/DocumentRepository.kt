/*
 * Gives this package the documentstore repository under the same name.
 */
package document

typealias DocumentRepository = documentstore.DocumentRepository
