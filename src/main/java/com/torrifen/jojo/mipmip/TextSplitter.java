/*
 * Splits a sentence into parts at French and English joining words. Each space-padded separator is
 * replaced by ';' and the result is split on it, and getPart then reads the parts by index.
 */
package com.torrifen.jojo.mipmip;

public class TextSplitter {
	private String text;
	String[] parts;
	public int count;
	TextSplitter (String sentence) {
		// A null sentence leaves count at 0 and parts null, so getPart returns an empty string for
		// every index.
		if (sentence == null) {
			count = 0;
			return;
		}
		text = sentence;
		split();
		// Some debugs
		Logger.log(MainActivity.class.getName(),"StringAnalyse- nbSubString " + count);
		for (int i = 0; i < count ; i++) {
			Logger.log(MainActivity.class.getName(),"StringAnalyse- SubString[" + parts[i] + "]");
		}
	}
	
	private void split() {
		// We put some separator to understand
        String[] separators = new String[]{" ensuite ", " et ", " puis ", " après ", " suivi ", " and ", " next ", " after "};
        String str = text;
        for (String separator : separators) {
			// A separator needs a space on both sides, so "avance et tourne" gives two parts,
			// while a separator at the very start or end of the text is not matched.
			str = str.replaceAll(separator, ";");
		}
        Logger.log(MainActivity.class.getName(),"StringAnalyse- after replace [" + str + "]");
		parts = str.split(";");
		count = parts.length;
	}
	
	public int getCount() {
		return count;
	}
	
	public String getPart(int num) {
		if ((num >=0) & (num < count)) {
			return parts[num];
		} else {
			return "";
		}
	}

}
