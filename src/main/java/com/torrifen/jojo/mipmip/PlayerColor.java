/*
 * Four game colors, each holding a packed int color, with random() picking any one of them with
 * equal chance.
 */
package com.torrifen.jojo.mipmip;

enum PlayerColor
{
	RED (0xffff0000 ),
	BLUE(0xff0000ff ) ,
	YELLOW(0x00ED7F10),
	GREEN(0xff00ff00);

	private int colorValue;

	private PlayerColor(int color)
	{
		colorValue = color;
	}

	public static PlayerColor random()
	{
		return values()[(int)(Math.random() * values().length)];
	}

	public int getValue()
	{
		return colorValue;
	}
}
