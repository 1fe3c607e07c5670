package com.lanviza.session;

import com.lanviza.utils.Encryptor;

/**
 * A recording session: the token the service gave it, when it started and the encryptor for its
 * screenshots (null when they are sent unencrypted).
 */
public class Session {

    /**
     * Token for data recorded before the service answered. It carries the process start time in
     * milliseconds after "anonymous-", so stored files can be given their start time later.
     */
    public static final String ANONYMOUS_SESSION_TOKEN = "anonymous-" + System.currentTimeMillis();

    public final long startTime;
    public volatile String token;
    public volatile Encryptor encryptor;

    public Session(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The service token, or null while the session has not been started by the service.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getStartTime() {
        return startTime;
    }

    public Encryptor getEncryptor() {
        return encryptor;
    }

    public void setEncryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
    }
}
