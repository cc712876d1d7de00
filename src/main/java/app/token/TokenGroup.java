/*
 * A value that pairs a fence or qualification id with its token ids. equals compares both fields
 * with the null-tolerant Objects.equals, and hashCode hashes the same two fields.
 */
package app.token;

import java.util.List;
import java.util.Objects;

/**
 * The token ids attached to one fence (or qualification group) id.
 */
public final class TokenGroup {
    public final String qualId;
    public final List<String> tokenIds;

    public TokenGroup(String qualId, List<String> tokenIds) {
        this.qualId = qualId;
        this.tokenIds = tokenIds;
    }

    @Override
    public boolean equals(Object o) {
        // List equality depends on order and elements, so the same ids in a different order make a
        // different group.
        return o instanceof TokenGroup && Objects.equals(qualId, ((TokenGroup) o).qualId) && Objects.equals(tokenIds, ((TokenGroup) o).tokenIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualId, tokenIds);
    }

    @Override
    public String toString() {
        return "TokenGroup{qualId=" + qualId + ", tokenIds=" + tokenIds + "}";
    }
}
