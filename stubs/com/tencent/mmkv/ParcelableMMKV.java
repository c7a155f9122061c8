// Stand-in for Tencent MMKV's ParcelableMMKV (MMKV's JNI cannot load on the JVM): the id, shared-memory descriptors and crypt key of an MMKV passed between processes.
package com.tencent.mmkv;

public final class ParcelableMMKV {
    private final String mmapID;
    private final int metaFD;
    private final int contentFD;
    private final String cryptKey;

    /** The last argument only keeps this constructor apart; pass null. */
    public ParcelableMMKV(String mmapID, int metaFD, int contentFD, String cryptKey, Void unused) {
        this.mmapID = mmapID;
        this.metaFD = metaFD;
        this.contentFD = contentFD;
        this.cryptKey = cryptKey;
    }
}
