package app.copy

import usb.file.UsbFile

/**
 * Walks a UsbFile tree as kotlin.io.FileTreeWalk walks files: TOP_DOWN yields each directory before
 * its children, BOTTOM_UP after them. The start file comes first (or last).
 */
class UsbFileTreeWalk(private val start: UsbFile, private val order: TraversalOrder) : Iterable<UsbFile> {
    override fun iterator(): Iterator<UsbFile> = sequence { walk(start) }.iterator()

    private suspend fun SequenceScope<UsbFile>.walk(file: UsbFile) {
        if (order == TraversalOrder.TOP_DOWN) yield(file)
        if (file.isDirectory) for (child in file.listFiles()) walk(child)
        if (order == TraversalOrder.BOTTOM_UP) yield(file)
    }
}
