/*
 * Holds five autonomous movements; pickRandom draws one uniformly, so forward, listed twice, comes
 * up twice as often.
 */
package com.torrifen.jojo.mipmip;

enum AutonomousMove {
	GoForward, GoForward2, GoBack, TurnLeft, TurnRight;
	
	public static AutonomousMove pickRandom() {
	    return values()[ (int) (Math.random() * values().length)];
	}
}
