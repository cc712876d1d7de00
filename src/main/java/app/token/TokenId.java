/*
 * An immutable pair of a class-level token id and a global instance id. It is created only through
 * a factory that rejects nulls, and it serves as a value key through equals and hashCode.
 */
package app.token;

import java.util.Objects;

/**
 * A token's id within its class and its global (instance) id; either may be empty.
 */
public final class TokenId {
    public final String tokenId;
    public final String globalTokenId;

    /**
     * The constructor is private, so every instance passes the null checks in of.
     */
    private TokenId(String tokenId, String globalTokenId) {
        this.tokenId = tokenId;
        this.globalTokenId = globalTokenId;
    }

    /**
     * A null argument throws NullPointerException naming that argument. Empty strings are
     * accepted.
     */
    public static TokenId of(String tokenId, String globalTokenId) {
        if (tokenId == null) {
            throw new NullPointerException("Null tokenId");
        }
        if (globalTokenId == null) {
            throw new NullPointerException("Null globalTokenId");
        }
        return new TokenId(tokenId, globalTokenId);
    }

    @Override
    public boolean equals(Object o) {
        // Both fields are non-null by construction, so plain equals is used. Two ids match only
        // when both parts match.
        return o instanceof TokenId && tokenId.equals(((TokenId) o).tokenId) && globalTokenId.equals(((TokenId) o).globalTokenId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tokenId, globalTokenId);
    }

    @Override
    public String toString() {
        return "TokenId{tokenId=" + tokenId + ", globalTokenId=" + globalTokenId + "}";
    }
}
