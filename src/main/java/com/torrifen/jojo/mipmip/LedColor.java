/*
 * Holds twenty-four chest LED colors, each stored as an int value; randomColor returns the value
 * of one of them chosen uniformly.
 */
package com.torrifen.jojo.mipmip;

enum LedColor {
	COL1(0xff0000), 
	COL2(0xff4000), 
	COL3(0xff8000), 
	COL4(0xffC000),
	COL5(0xffff00),
	COL6(0xC0ff00),
	COL7(0x80ff00),
	COL8(0x40ff00),
	COL9(0x00ff00), 
	COL10(0x00ff40), 
	COL11(0x00ff80), 
	COL12(0x00ffC0),
	COL13(0x00ffff), 
	COL14(0x00C0ff), 
	COL15(0x0080ff), 
	COL16(0x0040ff), 
	COL17(0x0000ff), 
	COL18(0x4000ff), 
	COL19(0x8000ff), 
	COL20(0xC000ff), 
	COL21(0xff00ff), 
	COL22(0xff00C0), 
	COL23(0xff0080),
	COL24(0xff0040); 
	
	private int rgb;
	
	private LedColor(int col) {
		rgb = col;
	}

	public int getValue() {
		return rgb;
	}
	
	/**
	 * (int)(Math.random() * 24) gives an index from 0 to 23; the int value is returned, not the
	 * constant.
	 */
	public static int randomColor(){
		LedColor color = values()[ (int) (Math.random() * values().length)];
		return color.rgb;
	}
}
