/*
 * Immutable holder of four channel counts and a last-sync time in milliseconds. equals, hashCode
 * and toString cover all five fields, so two summaries with the same counts and time compare equal
 * and print alike.
 */
package app.preferences;

public final class EpgMatchSummary {
    public final int totalChannels;
    public final int idMatches;
    public final int nameMatches;
    public final int unmatched;
    public final long lastSyncMs;

    /**
     * Empty summary: every count is zero and lastSyncMs is 0.
     */
    public EpgMatchSummary() {
        this(0L, 0, 0, 0, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpgMatchSummary)) {
            return false;
        }
        EpgMatchSummary epgMatchSummary = (EpgMatchSummary) obj;
        if (this.totalChannels != epgMatchSummary.totalChannels) {
            return false;
        }
        if (this.idMatches != epgMatchSummary.idMatches) {
            return false;
        }
        if (this.nameMatches != epgMatchSummary.nameMatches) {
            return false;
        }
        if (this.unmatched != epgMatchSummary.unmatched) {
            return false;
        }
        return this.lastSyncMs == epgMatchSummary.lastSyncMs;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in the order totalChannels, idMatches,
        // nameMatches, unmatched, lastSyncMs. For example, all zeros give 0.
        int m = (((Integer.hashCode(this.totalChannels) * 31) + Integer.hashCode(this.idMatches)) * 31 + Integer.hashCode(this.nameMatches)) * 31;
        return Long.hashCode(this.lastSyncMs) + ((m + Integer.hashCode(this.unmatched)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("EpgMatchSummary(totalChannels=").append(this.totalChannels).append(", idMatches=").append(this.idMatches).append(", nameMatches=");
        builder.append(this.nameMatches);
        builder.append(", unmatched=");
        builder.append(this.unmatched);
        builder.append(", lastSyncMs=");
        builder.append(this.lastSyncMs);
        return builder.append(")").toString();
    }

    /**
     * The argument order differs from the field order: the timestamp comes first, then the total,
     * id, name and unmatched counts. Swapped arguments compile silently.
     */
    public EpgMatchSummary(long j, int i, int i2, int i3, int i4) {
        this.totalChannels = i;
        this.idMatches = i2;
        this.nameMatches = i3;
        this.unmatched = i4;
        this.lastSyncMs = j;
    }
}
