package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Unity's UnityPlayer: prints each message sent to the game and keeps it ("obj.method msg")
 * in {@link #messages} for the start and the tests to read.
 */
public class UnityPlayer {
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        // Unity calls the named method on GameObject obj instead; here the message is only printed
        // and kept.
        String message = obj + "." + method + " " + msg;
        System.out.println("UnitySendMessage " + message);
        messages.add(message);
    }
}
