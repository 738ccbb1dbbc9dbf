// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: keeps the set of topics this device
// is subscribed to, with no network.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topik = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Stores any name; the library rejects names outside its topic pattern.
     */
    public synchronized void subscribeToTopic(String topic) {
        topik.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topik.remove(topic);
    }

    public synchronized Set<String> getTopik() {
        return new LinkedHashSet<>(topik);
    }
}
