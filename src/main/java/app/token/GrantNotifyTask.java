/*
 * Runnable that TokenManager queues to call notifyGranted with its token id and resolved
 * qualification id on the manager's single-thread executor. Every kind value takes the same
 * branch; enqueueTokens passes 0 and removeTokens passes 1.
 */
package app.token;

public final class GrantNotifyTask implements Runnable {
    public final int kind;
    public final TokenManager manager;
    public final String tokenId;
    public final String qualId;

    public GrantNotifyTask(TokenManager manager, String tokenId, String qualId, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.tokenId = tokenId;
        this.qualId = qualId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.manager.notifyGranted(this.tokenId, this.qualId);
                return;
            case 1:
                this.manager.notifyGranted(this.tokenId, this.qualId);
                return;
            default:
                this.manager.notifyGranted(this.tokenId, this.qualId);
                return;
        }
    }
}
