package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player class, which the game's Unity build brings; it holds only the member
 * that the plug-in reads. Not packaged in the jar.
 */
public class UnityPlayer
{
	public static Activity currentActivity;
}
