package app.storage

/** What a storage card or tab holds; the order is the one the properties dialog labels (0, 1, 2). */
enum class StorageType {
    INTERNAL,
    EXTERNAL,
    USB
}
