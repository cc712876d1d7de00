/*
 * Holds four general slots plus a token id and grant state, and builds either a TokenStatus or an
 * InstanceHiddenMedia from them. Which build method is called decides how the slots are read; kind
 * plays no part in either build.
 */
package model;

import app.token.GrantState;
import app.token.InstanceHiddenMedia;
import app.token.TokenId;
import app.token.TokenInstance;
import app.token.TokenStatus;

/**
 * Four-slot builder for a TokenStatus (qualId in url, instance in extra) and for hidden media
 * (idle, intro, outro, text). kind only tags which one is meant.
 */
public final class TokenStatusBuilder {
    public final int kind;
    public String url;
    public String intro;
    public String outro;
    public Object extra;
    public TokenId tokenId;
    public GrantState grantState;

    public TokenStatusBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Both setters reject null at once, so a missing value shows where it was set rather than at
     * build time.
     */
    public final void setTokenId(TokenId tokenId) {
        if (tokenId == null) {
            throw new NullPointerException("Null tokenId");
        }
        this.tokenId = tokenId;
    }

    public final void setGrantState(GrantState grantState) {
        if (grantState == null) {
            throw new NullPointerException("Null status");
        }
        this.grantState = grantState;
    }

    /**
     * All four slots are required here, and extra must hold a String.
     */
    public final InstanceHiddenMedia buildHidden() {
        if (url == null || intro == null || outro == null || extra == null) {
            throw new IllegalStateException("Missing required properties of HiddenMedia");
        }
        return new InstanceHiddenMedia(url, intro, outro, (String) extra);
    }

    /**
     * Only tokenId and grantState are required; url and extra may stay null, and extra must be
     * null or a TokenInstance.
     */
    public final TokenStatus build() {
        if (tokenId == null || grantState == null) {
            throw new IllegalStateException("Missing required properties of TokenStatus");
        }
        return new TokenStatus(tokenId, url, grantState, (TokenInstance) extra);
    }
}
