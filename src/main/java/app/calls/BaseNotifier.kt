/*
 * Gathers the notification helpers that subclasses use in turn: checking whether notifications may
 * be posted, registering a high-importance channel, copying an FCM message's data into a Bundle,
 * building the PendingIntent that opens MainActivity on a deeplink, and downloading an image into
 * a Bitmap, optionally clipped to rounded corners. The context passed in is shared by every
 * helper.
 */
package app.calls

import com.milevel.milevel_app.MainActivity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import com.clevertap.android.sdk.Logger
import com.google.firebase.messaging.RemoteMessage

import java.net.URL

abstract class BaseNotifier(val context: Context) {

    private val logTag = this::class.java.simpleName
    val defaultChannelId = "sample.example/channel"

    /**
     * Registers channelId with high importance and vibration. If a channel with that id already
     * exists, creating it again leaves its importance and vibration as they are on the device.
     */
    fun createChannel(channelId: String) {

        NotificationChannel(
            channelId,
            "Sample Notifications",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableVibration(true)
            // Durations in milliseconds alternate off and on: wait 80, vibrate 300, wait 80,
            // vibrate 300.
            vibrationPattern = longArrayOf(80, 300, 80, 300)


            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(this)
        }
    }

    /**
     * id is both the request code and the custom_notification_id extra. FLAG_UPDATE_CURRENT
     * replaces the extras of a matching existing PendingIntent, and FLAG_IMMUTABLE stops the
     * receiver from filling in the intent.
     */
    fun buildPendingIntent(id: Int, deeplink: String, extras: Bundle?): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            action = Intent.ACTION_VIEW
            data = Uri.parse(deeplink)
            putExtra("custom_notification_id", id)
            // Extras are added after the id, so a payload key named custom_notification_id
            // overwrites the integer with its string value.
            extras?.let { putExtras(it) }
        }

        return PendingIntent.getActivity(
            context,
            id,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }


    fun hasNotificationPermission(): Boolean {
        // From API 33 the runtime POST_NOTIFICATIONS grant decides. Below that, the answer comes
        // from NotificationManagerCompat.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val permissionCheck =
                context.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
            permissionCheck == PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * Gives null for a null or empty URL, or when nothing decodes. The download runs on the
     * calling thread, and a malformed URL or failed connection throws out of this method.
     */
    fun loadBitmap(pushNotificationImageUrl: String?, roundedRadius: Float?): Bitmap? =
        pushNotificationImageUrl?.takeIf { it.isNotEmpty() }?.let { imageUrl ->
            val url = URL(imageUrl)

            // Without a radius the decoded bitmap is returned as it is
            if (roundedRadius == null) {
                url.openStream().use { BitmapFactory.decodeStream(it) }
            } else {
                // Otherwise, return a bitmap with rounded corners, or null if nothing decodes
                url.openStream().use { BitmapFactory.decodeStream(it) }?.let { withRoundedCorners(it, roundedRadius) }
            }
        }

    /**
     * Scales radius by density, e.g. 8 at density 2.0 gives 16-pixel corners, and draws through a
     * rounded clip into a new ARGB_8888 bitmap of the same size, so pixels outside the corners
     * stay transparent.
     */
    fun withRoundedCorners(bitmap: Bitmap, radius: Float): Bitmap {
        val corner =
            radius * this.context.resources.displayMetrics.density// Scale the radius based on the density of the screen
        val rounded = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(rounded)

        val paint = Paint().apply {
            isAntiAlias = true
            isDither = true
        }

        val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

        val clip = Path().apply {
            addRoundRect(bounds, corner, corner, Path.Direction.CW)
        }

        canvas.clipPath(clip)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return rounded
    }


    /**
     * Stores every data value as a string. Declared inside the class, so only code with a
     * BaseNotifier receiver can call it. Any Throwable is logged and yields null.
     */
    fun RemoteMessage.toBundle(): Bundle? {
        return try {
            val message = this
            val extras = Bundle()
            message.data.forEach { (key, value) -> extras.putString(key, value) }
            Logger.d(
                "PushProvider",
                "FCMFound Valid Notification Message "
            )

            extras
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.d(
                "PushProvider",
                "FCMInvalid Notification Message ",
                t
            )
            return null
        }
    }
}
