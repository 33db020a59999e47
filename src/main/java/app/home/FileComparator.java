/*
 * Orders listings under one of eight sort paths fixed at construction. Modes 0 to 3 sort File
 * objects by name, extension, length or lastModified. Modes 4 to 6, and every other value, wrap
 * each UsbFile in a fresh e_2 and sort by Q(), ViewBindings.getSortName, L() or r(). Every path
 * has the same shape: under foldersFirst, a pair of one folder and one non-folder is decided
 * before any key is read, using isDirectory for File and x() for USB entries. Descending order
 * swaps the two operands instead of negating the result.
 */
package app.home;

import aa.g_2;
import app.view.ViewBindings;
import k2.p_2;
import usb.file.UsbFile;
import usb.file.e_2;

import java.io.File;
import java.util.Comparator;

import kotlin.io.FilesKt;

/**
 * Modes 0-3 compare {@link File}s, the other modes USB file entries.
 * With foldersFirst set, directories come before other entries.
 */
public final class FileComparator<T> implements Comparator<T> {
    /**
     * Picks the branch in compare. Values 0 to 6 each have their own case; any other value, 7
     * included, falls to the default branch, which reads r().
     */
    public final int mode;
    /**
     * When false, every pair, even two folders, is compared by the mode's key alone. When true,
     * folders are kept ahead of other entries.
     */
    public final boolean foldersFirst;
    /**
     * Decides which operand goes first in each key comparison; it does not change where folders
     * land relative to files.
     */
    public final boolean ascending;

    /**
     * The local i starts at 1 and is the result left when, under foldersFirst, the first entry is
     * a file and the second a folder. So folders sort ahead of files in both directions.
     */
    @Override
    public final int compare(Object first, Object second) {
        int i = 1;
        switch (this.mode) {
            case 0:
                boolean fFirst = this.foldersFirst;
                boolean asc = this.ascending;
                File f1 = (File) first;
                File f2 = (File) second;
                // Cases are tested in this order. Two folders under foldersFirst and ascending
                // compare names f1 then f2, and descending f2 then f1. Folder then file returns
                // -1, and file then folder keeps i at 1. Every other pair, including all pairs
                // when foldersFirst is false, compares names in the chosen direction.
                if (!f1.isDirectory() || !f2.isDirectory() || !fFirst || !asc) {
                    if (f1.isDirectory() && f2.isDirectory() && fFirst && !asc) {
                        String name = f2.getName();
                        p_2.d(name, "f2.name");
                        String name2 = f1.getName();
                        p_2.d(name2, "f1.name");
                        i = g_2.m(name, name2, true);
                    } else if (!f1.isDirectory() || f2.isDirectory() || !fFirst) {
                        if (f1.isDirectory() || !f2.isDirectory() || !fFirst) {
                            if (asc) {
                                String name3 = f1.getName();
                                p_2.d(name3, "f1.name");
                                String name4 = f2.getName();
                                p_2.d(name4, "f2.name");
                                i = g_2.m(name3, name4, true);
                            } else {
                                String name5 = f2.getName();
                                p_2.d(name5, "f2.name");
                                String name6 = f1.getName();
                                p_2.d(name6, "f1.name");
                                i = g_2.m(name5, name6, true);
                            }
                        }
                    } else {
                        // Worked case: with foldersFirst on and ascending off, folder "b" as f1
                        // and file "a" as f2 gives -1. The folder still sorts first although the
                        // order is descending.
                        return -1;
                    }
                } else {
                    String name7 = f1.getName();
                    p_2.d(name7, "f1.name");
                    String name8 = f2.getName();
                    p_2.d(name8, "f2.name");
                    i = g_2.m(name7, name8, true);
                }
                return i;
            // Same decision layout as mode 0, with the extension used as the key only for pairs
            // that reach the final test.
            case 1:
                boolean fFirst2 = this.foldersFirst;
                boolean asc2 = this.ascending;
                File f12 = (File) first;
                File f22 = (File) second;
                if (!f12.isDirectory() || !f22.isDirectory() || !fFirst2 || !asc2) {
                    if (f12.isDirectory() && f22.isDirectory() && fFirst2 && !asc2) {
                        String name9 = f22.getName();
                        p_2.d(name9, "f2.name");
                        String name10 = f12.getName();
                        p_2.d(name10, "f1.name");
                        i = g_2.m(name9, name10, true);
                    } else if (!f12.isDirectory() || f22.isDirectory() || !fFirst2) {
                        if (f12.isDirectory() || !f22.isDirectory() || !fFirst2) {
                            if (asc2) {
                                // Only files, or every entry when foldersFirst is off, compare by
                                // extension. Folders paired under foldersFirst still compare by
                                // getName().
                                String sortName3 = FilesKt.getExtension(f12);
                                p_2.d(f22, "f2");
                                i = g_2.m(sortName3, FilesKt.getExtension(f22), true);
                            } else {
                                p_2.d(f22, "f2");
                                String sortName4 = FilesKt.getExtension(f22);
                                i = g_2.m(sortName4, FilesKt.getExtension(f12), true);
                            }
                        }
                    } else {
                        return -1;
                    }
                } else {
                    String name11 = f12.getName();
                    p_2.d(name11, "f1.name");
                    String name12 = f22.getName();
                    p_2.d(name12, "f2.name");
                    i = g_2.m(name11, name12, true);
                }
                return i;
            // Mode 2 keeps name order for two folders under foldersFirst and uses length() for
            // every other pair. With foldersFirst off, folders are therefore also ranked by their
            // length() value.
            case 2:
                boolean fFirst3 = this.foldersFirst;
                boolean asc3 = this.ascending;
                File f13 = (File) first;
                File f23 = (File) second;
                if (!f13.isDirectory() || !f23.isDirectory() || !fFirst3 || !asc3) {
                    if (f13.isDirectory() && f23.isDirectory() && fFirst3 && !asc3) {
                        String name13 = f23.getName();
                        p_2.d(name13, "f2.name");
                        String name14 = f13.getName();
                        p_2.d(name14, "f1.name");
                        i = g_2.m(name13, name14, true);
                    } else if (!f13.isDirectory() || f23.isDirectory() || !fFirst3) {
                        if (f13.isDirectory() || !f23.isDirectory() || !fFirst3) {
                            if (asc3) {
                                i = p_2.i(f13.length(), f23.length());
                            } else {
                                i = p_2.i(f23.length(), f13.length());
                            }
                        }
                    } else {
                        return -1;
                    }
                } else {
                    String name15 = f13.getName();
                    p_2.d(name15, "f1.name");
                    String name16 = f23.getName();
                    p_2.d(name16, "f2.name");
                    i = g_2.m(name15, name16, true);
                }
                return i;
            // Unlike modes 0 to 2, mode 3 ranks two folders by lastModified too, not by name, and
            // tests its cases as early returns in the same order.
            case 3:
                boolean fFirst4 = this.foldersFirst;
                boolean asc4 = this.ascending;
                File f14 = (File) first;
                File f24 = (File) second;
                if (f14.isDirectory() && f24.isDirectory() && fFirst4 && asc4) {
                    return p_2.i(f14.lastModified(), f24.lastModified());
                }
                if (f14.isDirectory() && f24.isDirectory() && fFirst4 && !asc4) {
                    return p_2.i(f24.lastModified(), f14.lastModified());
                }
                if (f14.isDirectory() && !f24.isDirectory() && fFirst4) {
                    return -1;
                }
                // Reached by every pair except file then folder under foldersFirst, which falls
                // through to return i, still 1.
                if (f14.isDirectory() || !f24.isDirectory() || !fFirst4) {
                    if (asc4) {
                        return p_2.i(f14.lastModified(), f24.lastModified());
                    }
                    return p_2.i(f24.lastModified(), f14.lastModified());
                }
                return i;
            // Under foldersFirst, modes 4 to 6 order a pair whose x() values are both true by Q()
            // in the chosen direction. A pair with x() true then false returns -1, and one with
            // false then true keeps i at 1.
            case 4:
                boolean fFirst5 = this.foldersFirst;
                boolean asc5 = this.ascending;
                e_2 f15 = new e_2((UsbFile) first);
                e_2 f25 = new e_2((UsbFile) second);
                if (!f15.x() || !f25.x() || !fFirst5 || !asc5) {
                    if (f15.x() && f25.x() && fFirst5 && !asc5) {
                        i = g_2.m(f25.Q(), f15.Q(), true);
                    } else if (!f15.x() || f25.x() || !fFirst5) {
                        if (f15.x() || !f25.x() || !fFirst5) {
                            if (asc5) {
                                i = g_2.m(f15.Q(), f25.Q(), true);
                            } else {
                                i = g_2.m(f25.Q(), f15.Q(), true);
                            }
                        }
                    } else {
                        return -1;
                    }
                } else {
                    i = g_2.m(f15.Q(), f25.Q(), true);
                }
                return i;
            // Mode 5 follows mode 4 but takes the key for the final test from
            // ViewBindings.getSortName on the wrapped entries.
            case 5:
                boolean fFirst6 = this.foldersFirst;
                boolean asc6 = this.ascending;
                e_2 f16 = new e_2((UsbFile) first);
                e_2 f26 = new e_2((UsbFile) second);
                if (!f16.x() || !f26.x() || !fFirst6 || !asc6) {
                    if (f16.x() && f26.x() && fFirst6 && !asc6) {
                        i = g_2.m(f26.Q(), f16.Q(), true);
                    } else if (!f16.x() || f26.x() || !fFirst6) {
                        if (f16.x() || !f26.x() || !fFirst6) {
                            if (asc6) {
                                String sortName7 = ViewBindings.getSortName(f16);
                                p_2.d(f26, "f2");
                                i = g_2.m(sortName7, ViewBindings.getSortName(f26), true);
                            } else {
                                p_2.d(f26, "f2");
                                String sortName8 = ViewBindings.getSortName(f26);
                                i = g_2.m(sortName8, ViewBindings.getSortName(f16), true);
                            }
                        }
                    } else {
                        return -1;
                    }
                } else {
                    i = g_2.m(f16.Q(), f26.Q(), true);
                }
                return i;
            // Mode 6 follows mode 4, with the L() values passed to p_2.i as the key for the final
            // test.
            case 6:
                boolean fFirst7 = this.foldersFirst;
                boolean asc7 = this.ascending;
                e_2 f17 = new e_2((UsbFile) first);
                e_2 f27 = new e_2((UsbFile) second);
                if (!f17.x() || !f27.x() || !fFirst7 || !asc7) {
                    if (f17.x() && f27.x() && fFirst7 && !asc7) {
                        i = g_2.m(f27.Q(), f17.Q(), true);
                    } else if (!f17.x() || f27.x() || !fFirst7) {
                        if (f17.x() || !f27.x() || !fFirst7) {
                            if (asc7) {
                                i = p_2.i(f17.L(), f27.L());
                            } else {
                                i = p_2.i(f27.L(), f17.L());
                            }
                        }
                    } else {
                        return -1;
                    }
                } else {
                    i = g_2.m(f17.Q(), f27.Q(), true);
                }
                return i;
            // Any mode outside 0 to 6 lands here. Like mode 3, it uses one key, r(), for every
            // pair, including two entries whose x() is true. Under foldersFirst only x() true then
            // false returns -1, and x() false then true returns 1.
            default:
                boolean fFirst8 = this.foldersFirst;
                boolean asc8 = this.ascending;
                e_2 f18 = new e_2((UsbFile) first);
                e_2 f28 = new e_2((UsbFile) second);
                if (f18.x() && f28.x() && fFirst8 && asc8) {
                    return p_2.i(f18.r(), f28.r());
                }
                if (f18.x() && f28.x() && fFirst8 && !asc8) {
                    return p_2.i(f28.r(), f18.r());
                }
                if (f18.x() && !f28.x() && fFirst8) {
                    return -1;
                }
                if (f18.x() || !f28.x() || !fFirst8) {
                    if (asc8) {
                        return p_2.i(f18.r(), f28.r());
                    }
                    return p_2.i(f28.r(), f18.r());
                }
                return i;
        }
    }

    /**
     * Stores the mode as given; every switch case assigns the same two flags. Any int is accepted,
     * and values outside 0 to 6 later take the default branch of compare.
     */
    public FileComparator(boolean folders_first, boolean asc, int i) {
        this.mode = i;
        switch (this.mode) {
            case 1:
                this.foldersFirst = folders_first;
                this.ascending = asc;
                return;
            case 2:
                this.foldersFirst = folders_first;
                this.ascending = asc;
                return;
            case 3:
                this.foldersFirst = folders_first;
                this.ascending = asc;
                return;
            case 4:
                this.foldersFirst = folders_first;
                this.ascending = asc;
                return;
            case 5:
                this.foldersFirst = folders_first;
                this.ascending = asc;
                return;
            case 6:
                this.foldersFirst = folders_first;
                this.ascending = asc;
                return;
            case 7:
                this.foldersFirst = folders_first;
                this.ascending = asc;
                return;
            default:
                this.foldersFirst = folders_first;
                this.ascending = asc;
                return;
        }
    }
}
