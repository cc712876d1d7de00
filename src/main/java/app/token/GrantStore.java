package app.token;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The tokens granted to the user but not yet collected, as display tokens; collecting one queues
 * the collect request for the server.
 */
public final class GrantStore {

    public final ArrayList<TokenInfo> getTokens() {
        TokenStateSnapshot state = (TokenStateSnapshot) SdkServices.instance.tokenStateCache.copySnapshot();
        ArrayList<TokenInfo> list = new ArrayList<>();
        if (state == null) {
            return list;
        }
        // matched on the class id: a collected token may carry a global id its grant did not have
        HashSet<String> collected = new HashSet<>();
        for (Object id : state.collected) {
            collected.add(((TokenId) id).tokenId);
        }
        for (Object id : state.granted) {
            if (!collected.contains(((TokenId) id).tokenId)) {
                TokenInfo info = displayToken((TokenId) id);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /** Marks the token collected in the request queue; its observers send it to the server. */
    public static void collectGrant(String classTokenId, String globalTokenId) {
        SdkServices sdk = SdkServices.instance;
        String qualId = "";
        RequestSnapshot requests = (RequestSnapshot) sdk.requestCache.copySnapshot();
        if (requests != null) {
            // the qualification the grant was made under travels with the collect
            for (Object request : requests.requests) {
                TokenStatus status = (TokenStatus) request;
                if (classTokenId.equals(status.tokenId.tokenId) && status.qualId != null) {
                    qualId = status.qualId;
                }
            }
        }
        sdk.requestCache.setState(TokenId.of(classTokenId, globalTokenId), qualId, GrantState.COLLECTED);
    }

    /**
     * Builds the display token of id from its rules class and its wallet instance, with media
     * URLs resolved to cached files; null when neither has media.
     */
    public static TokenInfo displayToken(TokenId id) {
        SdkServices sdk = SdkServices.instance;
        TokenClassData classData = null;
        WalletSnapshot rules = (WalletSnapshot) sdk.qualificationState.copySnapshot();
        if (rules != null) {
            Iterator it = rules.tokens.iterator();
            while (it.hasNext() && classData == null) {
                TokenClassData candidate = (TokenClassData) it.next();
                if (candidate.classTokenId.equals(id.tokenId)) {
                    classData = candidate;
                }
            }
        }
        TokenInstance instance = null;
        TokenSnapshot wallet = (TokenSnapshot) sdk.walletState.copySnapshot();
        if (wallet != null) {
            TokenStatus status = (TokenStatus) wallet.collections.get(id);
            if (status != null) {
                instance = status.instanceData;
            }
        }
        TokenInfo info = TokenInfo.fromTokens(classData, instance);
        if (info == null || sdk.cachedAssetStore == null) {
            return info;
        }
        return info.mergeWith(classData, instance);
    }
}
