/*
 * Copies the given USB file list into its own LinkedList; the File argument is not used.
 */
package app.copy;

import k2.p_2;
import usb.file.UsbFile;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public final class SelectedFiles {
    public List<UsbFile> files = new LinkedList<>();

    public SelectedFiles(List<UsbFile> usbFile, File file) {
        p_2.c(usbFile);
        this.files.addAll(usbFile);
    }
}
