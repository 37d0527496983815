/*
 * Makes fileinfo.FileInfoManager usable from the files package under the same name.
 */
package files

typealias FileInfoManager = fileinfo.FileInfoManager
