// Region tables for the join screen's address picker, matching the backend data (ids equal the server's).
package com.solranex.logisticsbusinesslisting.beans.select_address;

/**
 * Same tables as AddressData without the nationwide "全部" province, since a company sits in one province:
 * index i holds the province with id i+1. Each city and county row still starts with "全部" (id 0).
 */
public class AddressData_jiaruwomen {
	public static final String[] PROVINCES = { "北京市", "河北省", "江苏省", "广东省", "山东省" };

	public static final int[] P_ID = { 1, 2, 3, 4, 5 };

	public static final String[][] CITIES = { { "全部", "北京市" }, { "全部", "石家庄市", "保定市" },
			{ "全部", "南京市", "苏州市" }, { "全部", "广州市", "深圳市" }, { "全部", "济南市", "青岛市" } };

	public static final int[][] C_ID = { { 0, 101 }, { 0, 201, 202 }, { 0, 301, 302 }, { 0, 401, 402 },
			{ 0, 501, 502 } };

	public static final String[][][] COUNTIES = {
			{ { "全部" }, { "全部", "东城区", "朝阳区", "海淀区" } },
			{ { "全部" }, { "全部", "长安区", "桥西区" }, { "全部", "竞秀区", "莲池区" } },
			{ { "全部" }, { "全部", "玄武区", "秦淮区", "鼓楼区" }, { "全部", "姑苏区", "吴中区" } },
			{ { "全部" }, { "全部", "天河区", "越秀区" }, { "全部", "福田区", "南山区" } },
			{ { "全部" }, { "全部", "历下区", "市中区" }, { "全部", "市南区", "黄岛区" } } };

	public static final int[][][] C_C_ID = {
			{ { 0 }, { 0, 10101, 10102, 10103 } },
			{ { 0 }, { 0, 20101, 20102 }, { 0, 20201, 20202 } },
			{ { 0 }, { 0, 30101, 30102, 30103 }, { 0, 30201, 30202 } },
			{ { 0 }, { 0, 40101, 40102 }, { 0, 40201, 40202 } },
			{ { 0 }, { 0, 50101, 50102 }, { 0, 50201, 50202 } } };
}
