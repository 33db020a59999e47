// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) CreateMode: what making a file does when the name is taken.
package com.anggrayudi.storage.file

enum class CreateMode {
    /** Delete the existing entry first. */
    REPLACE,
    /** Take a free name: "name (1).ext". */
    CREATE_NEW,
    /** Return the existing entry. */
    REUSE
}
