/*
 * Static one-line wrappers that forward to Android notification and text APIs: marking a messaging
 * style as a group conversation, setting an action's semantic action, attaching a Person to a
 * notification builder, and building messaging styles, messages and PrecomputedText parameter
 * builders. The methods keep no state of their own, so they can be called in any order.
 */
package notification;

import android.app.Notification;
import android.app.Person;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class NotificationHelpers {

    public static void applyGroupConversation(Notification.MessagingStyle style, boolean conversation) {
        style.setGroupConversation(conversation);
    }

    public static void applySemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static Notification.MessagingStyle newMessagingStyle(Person user) {
        return new Notification.MessagingStyle(user);
    }

    /**
     * The timestamp is passed through unchanged; MessagingStyle messages take it as epoch
     * milliseconds.
     */
    public static Notification.MessagingStyle.Message newMessage(CharSequence text, long timestamp, Person sender) {
        return new Notification.MessagingStyle.Message(text, timestamp, sender);
    }

    //  PrecomputedText
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
