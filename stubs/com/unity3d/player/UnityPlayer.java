// Stand-in for the Unity engine's UnityPlayer: the activity the game runs in, and the message
// channel to game objects, which here prints each message (object, method, text) on standard output.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
	}
}
