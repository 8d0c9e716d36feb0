/*
 * Pairs a song name with a javax.crypto SecretKey; both stay null when built with the no-argument
 * constructor.
 */
package com.bradator.yanick_music.Models;

import javax.crypto.SecretKey;

public class SecretKeysModel {

    String songName;
    SecretKey secretKey;

    public SecretKeysModel() {
    }

    public SecretKeysModel(String songName, SecretKey secretKey) {
        this.songName = songName;
        this.secretKey = secretKey;
    }

    public String getSongName() {
        return songName;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }
}
