/*
 * Holds a channel list and a start index with value equality: equals and hashCode use both fields,
 * and component1 and component2 return them in that order for Kotlin destructuring.
 */
package app.player2;

import java.util.ArrayList;
import java.util.List;

public final class ChannelWindow {
    public final ArrayList channels;
    public final int startIndex;

    public final List component1() {
        return this.channels;
    }

    public final int component2() {
        return this.startIndex;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChannelWindow) {
                ChannelWindow snapshot = (ChannelWindow) other;
                return channels.equals(snapshot.channels) && startIndex == snapshot.startIndex;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = channels.hashCode();
        // Example: a list hashing to 5 with startIndex 2 gives 5*31+2 = 157.
        result = result * 31 + Integer.hashCode(startIndex);
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("LiveZap(channels=");
        builder.append(channels).append(", startIndex=").append(startIndex).append(')');
        return builder.toString();
    }
    /**
     * The constructor takes startIndex first, the reverse of the component order.
     */
    public ChannelWindow(int startIndex, ArrayList channels) {
        super();
        this.channels = channels;
        this.startIndex = startIndex;
    }

}
