// Stands in for libaums' HttpServer interface (me.jahnen.libaums:httpserver, not served): the server a ServerState runs.
package serverconfig;

import httpserver.ServerState;
import java.io.IOException;

public interface ServerConfig {
    void start() throws IOException;

    void stop();

    boolean isAlive();

    /** The state whose files the server answers with; its constructor hands itself over. */
    void setFiles(ServerState files);
}
