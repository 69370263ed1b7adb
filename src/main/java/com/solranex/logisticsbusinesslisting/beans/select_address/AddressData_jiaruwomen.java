package com.solranex.logisticsbusinesslisting.beans.select_address;

/**
 * 我要加入的地址选择器的地区表，与后台数据一致（id 与服务端相同）。
 * SelectAddressActivity_jiaruwomen 读这些表的方式与 SelectAddressActivity 读 AddressData 相同
 * （下标 0 是“全部”省，选中时合为“全部”），所以就是 AddressData 的表。
 */
public class AddressData_jiaruwomen {
	public static final String[] PROVINCES = AddressData.PROVINCES;

	public static final int[] P_ID = AddressData.P_ID;

	public static final String[][] CITIES = AddressData.CITIES;

	public static final int[][] C_ID = AddressData.C_ID;

	public static final String[][][] COUNTIES = AddressData.COUNTIES;

	public static final int[][][] C_C_ID = AddressData.C_C_ID;
}
