/*
 * States of a stored token request; TokenSyncTask acts only on GRANTED, COLLECTED and DELETED.
 */
package app.token;

public enum GrantState {
    NONE,
    READY_TO_GRANT,
    GRANTING,
    GRANTED,
    COLLECTING,
    COLLECTED,
    DELETING,
    DELETED
}
