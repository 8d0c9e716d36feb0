/*
 * Holds one forum message and its poster's name, set in the constructor and read through getters.
 */
package com.bradator.yanick_music.Models;

/**
 * One forum message and its poster's name.
 */
public class ForumModel {

    String name, message;

    public ForumModel(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
