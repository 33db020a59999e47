// Stands in for libaums' FAT32 file system and its files (me.jahnen.libaums:core, not served): a folder on this machine seen as the stick's volume.
package usb

import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import usb.file.FileSystem
import usb.file.UsbFile

/** Sizes are those of the disk holding the folder; the volume name is the folder's. */
class FolderFileSystem(private val dir: File) : FileSystem {
    private val root = FolderUsbFile(dir, null)

    override fun getCapacity() = dir.totalSpace
    override fun getFreeSpace() = dir.usableSpace
    override fun getUsedSpace() = dir.totalSpace - dir.usableSpace
    override fun getSectorSize() = 512
    override fun getChunkSize() = 32768
    override fun getVolumeName(): String = dir.name
    override fun getRootFile(): UsbFile = root

    // libaums' names, read by StartStorageFragment.
    val occupiedSpace get() = usedSpace
    val rootDirectory get() = root
}

/** Every read and write opens and closes the file itself, so flush and close have nothing to do. */
class FolderUsbFile(private var file: File, private val parent: FolderUsbFile?) : UsbFile {
    override fun getName(): String = if (parent == null) "/" else file.name
    override fun getNameParts() = arrayOf(file.name.substringBeforeLast('.'), file.name.substringAfterLast('.', ""))
    override fun getPath(): String = if (parent == null) "/" else parent.path.removeSuffix("/") + "/" + file.name
    override fun getParent(): UsbFile? = parent
    override fun isReadOnly() = !file.canWrite()
    override fun isDirectory() = file.isDirectory
    override fun getLength() = file.length()
    override fun getLastModified() = file.lastModified()
    override fun listFiles() = file.listFiles()?.map { FolderUsbFile(it, this) as UsbFile }?.toTypedArray()
    /** As libaums' search: a name or a path below this folder; the root also takes "/" and paths starting with "/". */
    override fun getChild(name: String): UsbFile? {
        val path = (if (parent == null) name.removePrefix("/") else name).removeSuffix("/")
        if (path.isEmpty()) return if (parent == null) this else null
        val first = path.substringBefore('/')
        if (file.list()?.contains(first) != true) return null
        val child = FolderUsbFile(File(file, first), this)
        return if ('/' in path) child.getChild(path.substringAfter('/')) else child
    }

    override fun createDirectory(name: String): UsbFile {
        val child = File(file, name)
        if (!child.mkdir()) throw IOException("Could not create $name in $path")
        return FolderUsbFile(child, this)
    }

    override fun createFile(name: String): UsbFile {
        val child = File(file, name)
        if (!child.createNewFile()) throw IOException("Could not create $name in $path")
        return FolderUsbFile(child, this)
    }

    override fun read(offset: Long, destination: ByteBuffer) = RandomAccessFile(file, "r").use {
        var position = offset
        while (destination.hasRemaining()) {
            val count = it.channel.read(destination, position)
            if (count < 0) throw EOFException("$path ends before ${position + destination.remaining()}")
            position += count
        }
    }

    override fun write(offset: Long, source: ByteBuffer) = RandomAccessFile(file, "rw").use {
        var position = offset
        while (source.hasRemaining()) position += it.channel.write(source, position)
    }

    override fun setLength(newLength: Long) = RandomAccessFile(file, "rw").use { it.setLength(newLength) }
    override fun flush() {}
    override fun close() {}

    override fun delete() {
        if (!file.deleteRecursively()) throw IOException("Could not delete $path")
    }

    override fun rename(newName: String) {
        val target = File(file.parentFile, newName)
        if (!file.renameTo(target)) throw IOException("Could not rename $path to $newName")
        file = target
    }

    override fun equals(other: Any?) = other is FolderUsbFile && other.file == file
    override fun hashCode() = file.hashCode()
}
