/*
 * Static pass-throughs to the platform notification API for messaging-style conversations. Each
 * one wraps a single constructor or setter with no checks or added logic, so the argument rules
 * are those of the platform calls.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class NotificationHelper {
    public static Notification.MessagingStyle.Message createMessage(CharSequence charSequence, long j, Person person) {
        return new Notification.MessagingStyle.Message(charSequence, j, person);
    }

    public static Notification.MessagingStyle createMessagingStyle(Person person) {
        return new Notification.MessagingStyle(person);
    }

    /**
     * The int is passed unchanged and must be one of the Notification.Action semantic action
     * constants.
     */
    public static void setSemanticAction(Notification.Action.Builder builder, int i) {
        builder.setSemanticAction(i);
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static void setGroupConversation(Notification.MessagingStyle messagingStyle, boolean z) {
        messagingStyle.setGroupConversation(z);
    }
}
