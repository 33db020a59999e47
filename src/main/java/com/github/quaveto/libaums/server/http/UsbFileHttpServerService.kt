/*
 * Runs an HTTP server for a USB file inside an Android service that is kept in the foreground.
 * Clients get the service instance through LocalBinder, and that instance is what startHttpServer
 * takes. startHttpServer builds an ongoing notification, creating the channel first on API 26+. It
 * then calls startForeground, builds a ServerState from the file and config, stores it in the
 * server field and starts its server. onDestroy stops that server when the service goes away.
 */
package com.github.quaveto.libaums.server.http

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Person
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import androidx.core.app.NotificationCompat.Action as NotificationAction
import androidx.core.app.Person as NotificationPerson
import httpserver.ServerState
import serverconfig.ServerConfig
import usb.file.UsbFile

/**
 * Service which serves files via an HTTP server.
 */
class UsbFileHttpServerService : Service() {
    /**
     * Stays null until startHttpServer assigns it; onDestroy reads it.
     */
    var server: ServerState? = null

    /**
     * Lets clients in the same process reach the service object through `service`.
     */
    inner class LocalBinder : Binder() { val service get() = this@UsbFileHttpServerService }

    override fun onBind(intent: Intent): IBinder {
        // A new binder is made on each call, but every binder returns this same service.
        return LocalBinder()
    }

    /**
     * The running server's socket and threads go with the service.
     */
    override fun onDestroy() {
        // The safe calls make this do nothing if startHttpServer never ran.
        server?.server?.stop()
        super.onDestroy()
    }

    companion object {
        /**
         * This starts the http server in the foreground.
         *
         * @param service service to run in the foreground.
         * @param usbFile file to serve from.
         * @param config server configuration.
         * @param notificationChannelId channelId for notification
         * @param notificationName name of the notification
         */
        @JvmStatic @JvmOverloads
        fun startHttpServer(service: UsbFileHttpServerService,
                            usbFile: UsbFile,
                            config: ServerConfig,
                            notificationChannelId: String = "com.example.libaums.http_service_channel",
                            notificationName: CharSequence = "libaums_http") {
            // Stays empty below API 26, where the builder is created without a channel; the check
            // at 259 relies on this.
            var channelId: String = ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Low importance means the channel's notifications show without sound.
                val importance = NotificationManager.IMPORTANCE_LOW
                val mChannel = NotificationChannel(notificationChannelId, notificationName, importance)
                // Configure the notification channel.
                mChannel.setLightColor(Color.BLUE)
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Creating a channel whose id already exists does not add a second one, so
                // repeated calls are harmless here.
                notificationManager.createNotificationChannel(mChannel)

                channelId = notificationChannelId
            }
            val actions = ArrayList<NotificationAction>()
            val people = ArrayList<NotificationPerson>()
            val invisibleActions = ArrayList<NotificationAction>()
            // Most values copied into the builder below come from this default-constructed
            // Notification, so they are its defaults except `when` and the flags set just after.
            val notification = Notification()
            notification.`when` = System.currentTimeMillis()
            notification.audioStreamType = -1
            var extraPeople: List<String>? = ArrayList()
            // Only the ongoing bit is set, so below setOngoing receives true, while
            // setOnlyAlertOnce and setAutoCancel receive false.
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            val extras = Bundle()

            val builder = if (Build.VERSION.SDK_INT >= 26) {
                Notification.Builder(service, channelId)
            } else {
                Notification.Builder(service)
            }
            builder.setWhen(notification.`when`)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
                .setOnlyAlertOnce(notification.flags and Notification.FLAG_ONLY_ALERT_ONCE != 0)
                .setAutoCancel(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
                .setDefaults(notification.defaults)
                .setContentTitle("Serving via HTTP")
                .setContentText(null)
                .setContentInfo(null)
                .setContentIntent(null)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, notification.flags and 0x80 != 0)
                .setLargeIcon(null as Bitmap?)
                .setNumber(0)
                .setProgress(0, 0, false)
            builder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(0)

            for (action in actions) {
                val actionBuilder = if (Build.VERSION.SDK_INT >= 23) {
                    Notification.Action.Builder(null as Icon?, null, null)
                } else {
                    Notification.Action.Builder(0, null, null)
                }
                // Each flag is written into the action extras on every API level, while the
                // matching builder setter is called only on the level that introduced it.
                val actionExtras = Bundle()
                actionExtras.putBoolean("android.support.allowGeneratedReplies", false)
                if (Build.VERSION.SDK_INT >= 24) {
                    actionBuilder.setAllowGeneratedReplies(false)
                }
                actionExtras.putInt("android.support.action.semanticAction", 0)
                if (Build.VERSION.SDK_INT >= 28) {
                    actionBuilder.setSemanticAction(0)
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    actionBuilder.setContextual(false)
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface", false)
                actionBuilder.addExtras(actionExtras)
                builder.addAction(actionBuilder.build())
            }

            builder.setShowWhen(true)
            builder.setLocalOnly(false)
                .setGroup(null)
                .setGroupSummary(false)
                .setSortKey(null)
            builder.setCategory(Notification.CATEGORY_SERVICE)
                .setColor(Notification.COLOR_DEFAULT)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setPublicVersion(null)
                .setSound(notification.sound, notification.audioAttributes)

            // Below API 28, people are passed as URI strings through addPerson(String). Null URIs
            // are dropped, and the remaining URIs are placed ahead of any existing extraPeople.
            // From API 28 on, the loop at 266 adds them as Person objects instead.
            if (Build.VERSION.SDK_INT < 28) {
                extraPeople = people.mapNotNull { it.uri } + extraPeople.orEmpty()
            }
            if (extraPeople != null && extraPeople.isNotEmpty()) {
                for (person in extraPeople) {
                    builder.addPerson(person)
                }
            }

            // This is non-null only when there are invisible actions. In that case each action is
            // stored under its index as a string ("0", "1", ...) inside a car-extensions bundle.
            val builderExtras: Bundle?
            if (invisibleActions.size > 0) {
                builderExtras = Bundle()
                val carExtensions = builderExtras.getBundle("android.car.EXTENSIONS") ?: Bundle()
                // The copy lets builderExtras and extras each hold their own car-extensions
                // bundle. extras is applied only on the pre-24 path at 291.
                val carExtensionsCopy = Bundle(carExtensions)
                val invisibleBundle = Bundle()
                for (index in invisibleActions.indices) {
                    val key = index.toString()
                    val actionBundle = Bundle()
                    actionBundle.putInt("icon", 0)
                    actionBundle.putCharSequence("title", null)
                    actionBundle.putParcelable("actionIntent", null)
                    val actionExtras = Bundle()
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", false)
                    actionBundle.putBundle("extras", actionExtras)
                    actionBundle.putParcelableArray("remoteInputs", null)
                    actionBundle.putBoolean("showsUserInterface", false)
                    actionBundle.putInt("semanticAction", 0)
                    invisibleBundle.putBundle(key, actionBundle)
                }
                carExtensions.putBundle("invisible_actions", invisibleBundle)
                carExtensionsCopy.putBundle("invisible_actions", invisibleBundle)
                builderExtras.putBundle("android.car.EXTENSIONS", carExtensions)
                extras.putBundle("android.car.EXTENSIONS", carExtensionsCopy)
            } else {
                builderExtras = null
            }

            // From API 24 on, the extras are set here, and may be null. Older levels apply
            // `extras` just before build instead.
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setExtras(builderExtras)
                    .setRemoteInputHistory(null as Array<CharSequence>?)
            }
            if (Build.VERSION.SDK_INT >= 26) {
                builder.setBadgeIconType(0)
                    .setSettingsText(null)
                    .setShortcutId(null)
                    .setTimeoutAfter(0L)
                    .setGroupAlertBehavior(0)
                // On API 26+ with a channel, the channel decides sound, lights and vibration, so
                // the builder-level values are cleared.
                if (!TextUtils.isEmpty(channelId)) {
                    builder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null)
                }
            }
            if (Build.VERSION.SDK_INT >= 28) {
                for (person in people) {
                    builder.addPerson(
                        Person.Builder()
                            .setName(null)
                            .setIcon(null)
                            .setUri(null)
                            .setKey(null)
                            .setBot(false)
                            .setImportant(false)
                            .build()
                    )
                }
            }

            if (Build.VERSION.SDK_INT >= 29) {
                builder.setAllowSystemGeneratedContextualActions(true)
                builder.setBubbleMetadata(null)
            }

            // The API 26+ and 24+ branches build the same way; only the pre-24 branch sets extras
            // first.
            val builtNotification = if (Build.VERSION.SDK_INT >= 26) {
                builder.build()
            } else if (Build.VERSION.SDK_INT >= 24) {
                builder.build()
            } else {
                builder.setExtras(extras)
                builder.build()
            }
            // The notification id must be non-zero. The service becomes a foreground service
            // before the server starts.
            service.startForeground(1, builtNotification)

            val state = ServerState(usbFile, config)
            // The state is stored before start(), so onDestroy can reach it from then on.
            service.server = state
            state.server.start()
        }
    }

}
