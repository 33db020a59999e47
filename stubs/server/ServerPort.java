// Stands in for libaums' NanoHttpdServer (me.jahnen.libaums:httpserver, not served): the HTTP server on NanoHTTPD 2.3.1, on 127.0.0.1 at the given port.
package server;

import fi.iki.elonen.NanoHTTPD;
import httpserver.ServerState;
import serverconfig.ServerConfig;
import usb.file.UsbFile;
import usb.file.UsbFileInputStream;

public final class ServerPort extends NanoHTTPD implements ServerConfig {
    private ServerState files;

    public ServerPort(int port) {
        super("127.0.0.1", port);
    }

    @Override
    public void setFiles(ServerState files) {
        this.files = files;
    }

    /** A file's bytes, a folder's names one a line, 404 for a path with no file. */
    @Override
    public Response serve(IHTTPSession session) {
        UsbFile file = files.fileAt(session.getUri());
        if (file == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + session.getUri());
        }
        if (file.isDirectory()) {
            StringBuilder names = new StringBuilder();
            for (UsbFile child : file.listFiles()) {
                names.append(child.getName()).append('\n');
            }
            return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, names.toString());
        }
        return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(file.getName()), new UsbFileInputStream(file), file.getLength());
    }
}
