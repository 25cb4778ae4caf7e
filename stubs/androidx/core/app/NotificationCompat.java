// Stand-in for androidx.core.app.NotificationCompat (AndroidX Core, not served here). The
// Builder keeps the shrunk setter names that MyNotifyManager calls (k title, j text, B when,
// v small icon, h colour, f auto-cancel, i content intent, b build) and hands each on to the
// framework's Notification.Builder on the given channel.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** Content title. */
        public Builder k(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Content text. */
        public Builder j(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Timestamp shown with the notification. */
        public Builder B(long when) {
            builder.setWhen(when);
            return this;
        }

        /** Small icon resource. */
        public Builder v(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Accent colour. */
        public Builder h(int argb) {
            builder.setColor(argb);
            return this;
        }

        /** Dismiss on tap. */
        public Builder f(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Intent sent on tap. */
        public Builder i(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Builds the notification. */
        public Notification b() {
            return builder.build();
        }
    }
}
