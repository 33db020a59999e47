// Stands in for libaums' UsbFileHttpServer (me.jahnen.libaums:httpserver, not served): serves the files under a UsbFile root through a ServerConfig.
package httpserver;

import android.util.LruCache;
import serverconfig.ServerConfig;
import usb.file.UsbFile;

public final class ServerState {
    public final UsbFile rootFile;
    public final ServerConfig server;
    /** Request paths already looked up; emptied when the server restarts. */
    public final LruCache<String, UsbFile> cache = new LruCache<>(100);

    public ServerState(UsbFile rootFile, ServerConfig server) {
        this.rootFile = rootFile;
        this.server = server;
        server.setFiles(this);
    }

    /** The name OtgBrowserFragment reads the server under. */
    public ServerConfig getHttpServer() {
        return server;
    }

    /** The file at a request path such as "/folder/file.txt" under the root, or null if there is none. */
    public UsbFile fileAt(String path) {
        UsbFile file = cache.get(path);
        if (file == null) {
            file = rootFile;
            for (String name : path.split("/")) {
                if (file != null && !name.isEmpty()) {
                    file = file.getChild(name);
                }
            }
            if (file != null) {
                cache.put(path, file);
            }
        }
        return file;
    }
}
