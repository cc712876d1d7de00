package qualification;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.token.Criteria;
import app.token.SdkServices;
import app.token.TokenSnapshot;
import app.token.TokenStateSnapshot;
import app.token.WalletSnapshot;

/**
 * Finds the qualification under which a token is earned at a fence, from the current rules,
 * held tokens and wallet.
 */
public final class QualIndex {

    /**
     * The id of the first qualification of the token's rule that the fence (groupId) and the
     * present state meet, or null.
     */
    public final String resolve(String tokenId, String groupId) {
        SdkServices sdk = SdkServices.instance;
        WalletSnapshot rules = (WalletSnapshot) sdk.qualificationState.copySnapshot();
        if (rules == null) {
            return null;
        }
        TokenStateSnapshot state = sdk.tokenStateCache == null ? null : (TokenStateSnapshot) sdk.tokenStateCache.copySnapshot();
        HashSet held = state == null ? new HashSet() : state.collectedIds();
        TokenSnapshot wallet = sdk.walletState == null ? null : (TokenSnapshot) sdk.walletState.copySnapshot();
        List wristbands = wallet == null ? Collections.emptyList() : wallet.wristbands;
        Date now = new Date();
        for (Object item : rules.criteria) {
            Criteria criteria = (Criteria) item;
            if (!criteria.ruleId.equals(tokenId)
                    || (!criteria.locations.isEmpty() && !criteria.locations.contains(groupId))
                    || !held.containsAll(criteria.prior)
                    || (!criteria.wristbands.isEmpty() && Collections.disjoint(criteria.wristbands, wristbands))
                    || !inWindow(criteria, now)) {
                continue;
            }
            return criteria.id;
        }
        return null;
    }

    /** No windows means any time; a start without an end is open-ended, and the reverse too. */
    static boolean inWindow(Criteria criteria, Date now) {
        int n = Math.max(criteria.starts.size(), criteria.ends.size());
        if (n == 0) {
            return true;
        }
        for (int i = 0; i < n; i++) {
            Date start = i < criteria.starts.size() ? criteria.starts.get(i) : null;
            Date end = i < criteria.ends.size() ? criteria.ends.get(i) : null;
            if ((start == null || !now.before(start)) && (end == null || !now.after(end))) {
                return true;
            }
        }
        return false;
    }
}
