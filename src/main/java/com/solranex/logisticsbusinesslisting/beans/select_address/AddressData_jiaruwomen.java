// Region tables for the join screen's address picker, matching the backend data (ids equal the server's).
package com.solranex.logisticsbusinesslisting.beans.select_address;

/**
 * SelectAddressActivity_jiaruwomen reads these as SelectAddressActivity reads AddressData (a "全部" province at
 * index 0, which it collapses to "全部"), so they are AddressData's tables.
 */
public class AddressData_jiaruwomen {
	public static final String[] PROVINCES = AddressData.PROVINCES;

	public static final int[] P_ID = AddressData.P_ID;

	public static final String[][] CITIES = AddressData.CITIES;

	public static final int[][] C_ID = AddressData.C_ID;

	public static final String[][][] COUNTIES = AddressData.COUNTIES;

	public static final int[][][] C_C_ID = AddressData.C_C_ID;
}
