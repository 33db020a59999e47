package app.naming

/** SimpleStorage's CreateMode under the name the archive writer uses. */
typealias ConflictMode = com.anggrayudi.storage.file.CreateMode
