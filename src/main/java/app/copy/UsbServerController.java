/*
 * Binds to UsbFileHttpServerService through a ServiceConnection. Once connected, it starts an HTTP
 * server on a free port that serves the fragment's default directory, then reopens the fragment's
 * current directory. server holds the bound service between onServiceConnected and
 * onServiceDisconnected and is null otherwise. startServer requires it to be non-null, so it must
 * only run after the connection is up. serviceIntent must be assigned before getServiceIntent is
 * called, or that call throws.
 */
package app.copy;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import app.home.MainViewModel;
import app.home.OtgBrowserFragment;

import com.github.quaveto.libaums.server.http.UsbFileHttpServerService;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import httpserver.ServerState;

import server.ServerPort;

import usb.file.UsbFile;

import java.io.IOException;
import java.net.ServerSocket;

public final class UsbServerController {
    public Intent serviceIntent;
    public UsbFileHttpServerService server;
    public OtgBrowserFragment fragment;
    public ServiceConnection connection;

    public UsbServerController(OtgBrowserFragment fragment) {
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(service, "service");

                Logger.log(Intrinsics.stringPlus("HomeOTGFragment  : on service connected ", name));
                UsbFileHttpServerService.LocalBinder localBinder =
                        (UsbFileHttpServerService.LocalBinder) service;

                // The service reference is kept so that startServer and later callers can reach
                // it.
                server = localBinder.getService();

                startServer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Intrinsics.checkNotNullParameter(name, "name");

                Logger.log(Intrinsics.stringPlus("HomeOTGFragment  : on service disconnected ", name));
                // After a disconnect, calling startServer would fail its non-null check until the
                // service connects again.
                server = null;
            }
        };
        // The callbacks above read this field only later, when the service connects, so setting it
        // after the connection object is safe to order this way.
        this.fragment = fragment;
    }

    public final void startServer() {
        try {
            // Let the system pick a free port for the HTTP server
            ServerSocket serverSocket = new ServerSocket(0);
            int port = serverSocket.getLocalPort();
            // The socket is only used to obtain a port number, and it is closed so the HTTP server
            // can bind that same port.
            serverSocket.close();

            UsbFileHttpServerService service = server;
            // Throws if this runs before onServiceConnected has stored the service.
            Intrinsics.checkNotNull(service);
            // old server still running? (a service left running by an earlier tab or activity; a new
            // controller learns of it only here, once bound)
            ServerState running = service.getServer();
            // The old server is stopped and its cache evicted before the new one starts, so only
            // one server runs on the service.
            if (running != null && running.getHttpServer().isAlive()) {
                running.getHttpServer().stop();
                running.cache.evictAll();
            }
            UsbFileHttpServerService.startHttpServer(service, fragment.getDefaultDir(), new ServerPort(port));
            // The 1 is Toast.LENGTH_LONG.
            Toast.makeText(fragment.getContext(), "HTTP server up and running", 1).show();

            OtgBrowserFragment browser = fragment;
            MainViewModel viewModel = browser.viewModel;
            // The fragment's view model must be set by this point, or this check throws.
            Intrinsics.checkNotNull(viewModel);
            UsbFile currentFile = (UsbFile) viewModel.getCurrentFile().getValue();
            if (currentFile != null) {
                // The current directory is reopened only when the view model has one; with none,
                // nothing is reopened.
                browser.openDirectory(currentFile, "");
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Throws an uninitialized-property exception if serviceIntent was never assigned.
     */
    public final Intent getServiceIntent() {
        Intent i = serviceIntent;
        if (i == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceIntent");
            throw null;
        }
        return i;
    }
}
