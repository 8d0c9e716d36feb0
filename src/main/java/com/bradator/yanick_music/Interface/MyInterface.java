/*
 * Declares a single no-argument callback, doSomething, returning nothing.
 */
package com.bradator.yanick_music.Interface;

public interface MyInterface {

    void doSomething();
}
