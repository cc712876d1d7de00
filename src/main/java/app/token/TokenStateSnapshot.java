/*
 * Snapshot of token state: granted and collected TokenId lists, notices and a tokenStates map.
 * copy duplicates each container but reuses the elements. TokenManager.notifyGranted reads
 * collectedIds to leave out tokens that are already held.
 */
package app.token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class TokenStateSnapshot extends CacheSnapshot {
    public final List collected;
    public final List granted;
    public final List notices;
    public final Map tokenStates;

    public TokenStateSnapshot(ArrayList granted, ArrayList collected, HashMap tokenStates, ArrayList notices) {
        this.granted = granted;
        this.collected = collected;
        this.tokenStates = tokenStates;
        this.notices = notices;
    }

    @Override // app.token.CacheSnapshot
    public final Object copy() {
        return new TokenStateSnapshot(new ArrayList(this.granted), new ArrayList(this.collected), new HashMap(this.tokenStates), new ArrayList(this.notices));
    }

    @Override // app.token.CacheSnapshot
    public final JSONObject toJson() {
        return new JSONObject();
    }

    /**
     * Union of the tokenId values from granted and collected, with duplicates collapsed. Example:
     * granted [A] and collected [A, B] give {A, B}.
     */
    public final HashSet collectedIds() {
        HashSet ids = new HashSet();
        Iterator it = this.granted.iterator();
        while (it.hasNext()) {
            ids.add(((TokenId) it.next()).tokenId);
        }
        Iterator it2 = this.collected.iterator();
        while (it2.hasNext()) {
            ids.add(((TokenId) it2.next()).tokenId);
        }
        return ids;
    }
}
