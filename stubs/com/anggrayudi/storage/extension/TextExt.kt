// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) TextExt: path and file-name strings.
package com.anggrayudi.storage.extension

/** "/a/b/" gives "a/b". */
fun String.trimFileSeparator() = trim('/')

/** Characters that storage providers refuse in a name become "_". */
fun removeForbiddenCharsFromFilename(name: String) = name.replace(Regex("[\\\\/:*?\"<>|]"), "_")
