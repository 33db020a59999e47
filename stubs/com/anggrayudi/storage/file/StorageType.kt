// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) StorageType: the kind of volume a storage id names.
package com.anggrayudi.storage.file

enum class StorageType { EXTERNAL, SD_CARD, DATA, UNKNOWN }
