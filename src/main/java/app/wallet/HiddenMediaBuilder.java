/*
 * Builds the list of display tokens for the tokens the user has collected, reading a copy of the
 * token-state snapshot and converting each collected id through GrantStore.displayToken.
 */
package app.wallet;

import app.token.GrantStore;
import app.token.SdkServices;
import app.token.TokenId;
import app.token.TokenInfo;
import app.token.TokenStateSnapshot;

import java.util.ArrayList;

/**
 * The wallet as the UI shows it: the user's collected tokens as display tokens.
 */
public final class HiddenMediaBuilder {

    public final ArrayList<TokenInfo> getHiddenMedia() {
        TokenStateSnapshot state = (TokenStateSnapshot) SdkServices.instance.tokenStateCache.copySnapshot();
        ArrayList<TokenInfo> list = new ArrayList<>();
        // Before any token state exists the result is an empty list, not null.
        if (state == null) {
            return list;
        }
        for (Object id : state.collected) {
            TokenInfo info = GrantStore.displayToken((TokenId) id);
            // Ids that have no display token are skipped, so the list can be shorter than the
            // collected set.
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }
}
