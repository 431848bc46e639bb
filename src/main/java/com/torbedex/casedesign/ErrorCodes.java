/*
 * String error codes of six or seven digits, compared by text, so equals is needed rather than ==,
 * and a code held as a number must be converted first. Every value is distinct except the two
 * 400017 entries, and each constant's name repeats its value.
 */
package com.torbedex.casedesign;

/**
 * 错误代码规范
 *
 */
public class ErrorCodes {

	public static final String CODE_400016 = "400016";

	public static final String CODE_400017 = "400017";
	/**
	 * Same value as CODE_400017, so both cannot be case labels in a switch on a string, and a
	 * matching code does not show which of the two was meant.
	 */
	public static final String CODE_400017_ALT = "400017";

	public static final String CODE_400018 = "400018";
	public static final String CODE_400019 = "400019";
	public static final String CODE_500002 = "500002";
	public static final String CODE_500007 = "500007";
	public static final String CODE_500008 = "500008";
	public static final String CODE_500009 = "500009";
	public static final String CODE_500010 = "500010";
	public static final String CODE_500011 = "500011";
	public static final String CODE_500012 = "500012";
	public static final String CODE_500013 = "500013";
	/**
	 * Values are declared in consecutive runs sharing a leading prefix, such as 600001 to 600004
	 * and 700001 to 700007.
	 */
	public static final String CODE_600001 = "600001";

	public static final String CODE_600002 = "600002";
	public static final String CODE_600003 = "600003";
	public static final String CODE_600004 = "600004";
	public static final String CODE_700001 = "700001";
	public static final String CODE_700002 = "700002";
	public static final String CODE_700003 = "700003";
	public static final String CODE_700004 = "700004";
	public static final String CODE_700005 = "700005";
	public static final String CODE_700006 = "700006";
	public static final String CODE_700007 = "700007";

	public static final String CODE_800002 = "800002";
	public static final String CODE_800003 = "800003";

	/**
	 * Six- and seven-digit codes mix, so sorting them as strings differs from numeric order:
	 * "1500004" sorts before "200001" because '1' precedes '2'.
	 */
	public static final String CODE_100000 = "100000";
	public static final String CODE_1500004 = "1500004";
	public static final String CODE_1500005 = "1500005";
	public static final String CODE_1600001 = "1600001";
	public static final String CODE_1600002 = "1600002";
	public static final String CODE_1600003 = "1600003";
	public static final String CODE_1600004 = "1600004";
	public static final String CODE_1600005 = "1600005";
	public static final String CODE_1700001 = "1700001";

	public static final String CODE_1700002 = "1700002";
	public static final String CODE_1700003 = "1700003";
	public static final String CODE_1700004 = "1700004";
	public static final String CODE_1700005 = "1700005";
	public static final String CODE_1700006 = "1700006";

	public static final String CODE_800004 = "800004";
	public static final String CODE_800005 = "800005";
	public static final String CODE_900002 = "900002";
	public static final String CODE_900003 = "900003";

	/**
	 * Every value fits in an int (the largest is 1700006), so Integer.parseInt accepts each of
	 * them.
	 */
	public static final String CODE_1000001 = "1000001";
	public static final String CODE_1000002 = "1000002";
	public static final String CODE_1000003 = "1000003";
	public static final String CODE_1000004 = "1000004";
	public static final String CODE_1000005 = "1000005";
	public static final String CODE_1100001 = "1100001";
	public static final String CODE_1100002 = "1100002";
	public static final String CODE_1100003 = "1100003";
	public static final String CODE_1100004 = "1100004";
	public static final String CODE_1200001 = "1200001";
	public static final String CODE_1200002 = "1200002";
	public static final String CODE_1200003 = "1200003";
	public static final String CODE_1200004 = "1200004";
	public static final String CODE_1300001 = "1300001";
	public static final String CODE_1300002 = "1300002";
	public static final String CODE_1300003 = "1300003";
	public static final String CODE_1400001 = "1400001";
	public static final String CODE_1400002 = "1400002";
	public static final String CODE_1400003 = "1400003";
	public static final String CODE_1500001 = "1500001";
	public static final String CODE_1500002 = "1500002";
	public static final String CODE_1500003 = "1500003";

	/**
	 * Declaration order is not numeric: CODE_100000 sits above, among the seven-digit runs, away
	 * from CODE_100001 to CODE_100003.
	 */
	public static final String CODE_100001 = "100001";
	public static final String CODE_100002 = "100002";
	public static final String CODE_100003 = "100003";

	public static final String CODE_200001 = "200001";

	public static final String CODE_200003 = "200003";
	public static final String CODE_200004 = "200004";
	public static final String CODE_200006 = "200006";

	public static final String CODE_300001 = "300001";
	public static final String CODE_300002 = "300002";
	public static final String CODE_300003 = "300003";
	public static final String CODE_300004 = "300004";

	/**
	 * The 4000xx run continues here from 400002 to 400015; 400016 to 400019 are declared at the
	 * top of the class.
	 */
	public static final String CODE_400002 = "400002";

	public static final String CODE_400003 = "400003";

	public static final String CODE_400004 = "400004";

	public static final String CODE_400005 = "400005";

	public static final String CODE_400006 = "400006";

	public static final String CODE_400007 = "400007";

	public static final String CODE_400008 = "400008";

	public static final String CODE_400009 = "400009";

	public static final String CODE_400010 = "400010";

	public static final String CODE_400011 = "400011";

	public static final String CODE_400012 = "400012";

	public static final String CODE_400013 = "400013";

	public static final String CODE_400014 = "400014";

	public static final String CODE_400015 = "400015";
}
