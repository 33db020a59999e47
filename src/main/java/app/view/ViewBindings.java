package app.view;

import usb.file.e_2;

public final class ViewBindings {
    private ViewBindings() {
    }

    /** The type sort key of a USB file: the text after the last '.' of its name, or "" without one. */
    public static String getSortName(e_2 file) {
        String name = file.Q();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
