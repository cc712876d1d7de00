/*
 * An immutable holder for a token class id and the name, title, message and icon strings shown
 * when a token is granted. toString leaves out the message and icon.
 */
package app.token;

/**
 * What a grant listener is told: the token class and its notification texts.
 */
public final class NotificationData {
    public final String classTokenId;
    public final String name;
    public final String title;
    public final String message;
    public final String icon;

    public NotificationData(String classTokenId, String name, String title, String message, String icon) {
        this.classTokenId = classTokenId;
        this.name = name;
        this.title = title;
        this.message = message;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "NotificationData{classTokenId=" + classTokenId + ", name=" + name + ", title=" + title + "}";
    }
}
