/*
 * Builds a run of '1' characters whose length grows with n, capped at one more than maxMarks'
 * length.
 */
package com.telvato.util;

public final class TicketMarks {
	static String oneMark = "1";
	static String twoMarks = "11";
	static String threeMarks = "111";
	static String fourMarks = "1111";
	static String fiveMarks = "11111";
	static String sixMarks = "111111";
	static String maxMarks = "1111111111111111111111111111";

	public static String marksFor(int n) {
		String marks = null;
		switch (n) {
		case 0:
			marks = oneMark;
			break;
		case 1:
			marks = twoMarks;
			break;
		case 2:
			marks = threeMarks;
			break;
		case 3:
			marks = fourMarks;
			break;
		case 4:
			marks = fiveMarks;
			break;
		case 5:
			marks = sixMarks;
			break;
		// Reached for negatives and for n of 6 or more. Negatives give "1", n from 6 to maxMarks'
		// length gives n characters (6 gives one plus five), and larger n gives the cap.
		default: {
			if (n <= 0) {
				marks = oneMark;
			}else if (n > maxMarks.length()) {
				marks = new StringBuilder().append(oneMark).append(maxMarks).toString();
			} 
			else {
				marks = new StringBuilder().append(oneMark).append(maxMarks.substring(0, n-1)).toString();
			}
		}
		}
		return marks;
	}
}
