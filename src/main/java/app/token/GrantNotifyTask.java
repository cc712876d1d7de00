package app.token;

/**
 * Passes a token id and qualId to notifyGranted on the manager's executor; every kind does the
 * same.
 */
public final class GrantNotifyTask implements Runnable {
    public final int kind;
    public final TokenManager manager;
    public final String tokenId;
    public final String qualId;

    public GrantNotifyTask(TokenManager tokenManager, String str, String str2, int i) {
        this.kind = i;
        this.manager = tokenManager;
        this.tokenId = str;
        this.qualId = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String str = this.qualId;
        String str2 = this.tokenId;
        TokenManager tokenManager = this.manager;
        switch (i) {
            case 0:
                tokenManager.notifyGranted(str2, str);
                return;
            case 1:
                tokenManager.notifyGranted(str2, str);
                return;
            default:
                tokenManager.notifyGranted(str2, str);
                return;
        }
    }
}
