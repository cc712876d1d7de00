package app.geofence;

/**
 * Lists the master key schemes that can be chosen.
 */
public enum MasterKeyScheme {
    /**
     * 256 bit AES-GCM key.
     */
    AES256_GCM
}
