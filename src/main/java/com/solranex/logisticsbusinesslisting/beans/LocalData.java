/*
 * Holds fixed option lists as JSON array text in static String fields and turns them into Java
 * lists on demand. Most arrays hold objects with id and name, usually with parentid, which
 * GetConditions maps onto Condition objects through fastjson. The two arrays of bare strings go
 * through GetStrings instead. Nothing is cached, so every call parses the text again and returns a
 * new list, and the caller chooses which field to pass.
 */
package com.solranex.logisticsbusinesslisting.beans;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Every member is static, so callers use the class directly, e.g.
 * LocalData.GetConditions(LocalData.TransportType), and never need an instance. The fields are not
 * final, so assigning one changes what every later call parses.
 */
public class LocalData {

    /**
     * Every entry here has parentid 0, as in every other field that carries parentid, so the lists
     * are flat. GetConditions on this string yields seven entries with ids 1 to 7 in array order.
     */
    public static String Xinxijishu = "[{\"id\":1,\"name\":\"企业信息化管理\",\"parentid\":0},{\"id\":2,\"name\":\"物流管理\",\"parentid\":0},{\"id\":3,\"name\":\"配送管理\",\"parentid\":0},{\"id\":4,\"name\":\"运输管理\",\"parentid\":0},{\"id\":5,\"name\":\"仓储管理\",\"parentid\":0},{\"id\":6,\"name\":\"电子口岸系统\",\"parentid\":0},{\"id\":7,\"name\":\"其他\",\"parentid\":0}]";
    /**
     * Ids run 1 to 15 with no gaps, so index i of the parsed list holds id i+1; for example, index
     * 14 is id 15.
     */
    public static String Yuanqufuwu = "[{\"id\":1,\"name\":\"信息服务\",\"parentid\":0},{\"id\":2,\"name\":\"信息化系统\",\"parentid\":0},{\"id\":3,\"name\":\"设备租赁\",\"parentid\":0},{\"id\":4,\"name\":\"办公场所\",\"parentid\":0},{\"id\":5,\"name\":\"融资中介\",\"parentid\":0},{\"id\":6,\"name\":\"多式联运\",\"parentid\":0},{\"id\":7,\"name\":\"配送\",\"parentid\":0},{\"id\":8,\"name\":\"加工\",\"parentid\":0},{\"id\":9,\"name\":\"装卸\",\"parentid\":0},{\"id\":10,\"name\":\"海关出口\",\"parentid\":0},{\"id\":11,\"name\":\"报税退税\",\"parentid\":0},{\"id\":12,\"name\":\"加油加气\",\"parentid\":0},{\"id\":13,\"name\":\"维修汽配\",\"parentid\":0},{\"id\":14,\"name\":\"停车\",\"parentid\":0},{\"id\":15,\"name\":\"餐饮酒店\",\"parentid\":0}]";
    public static String Weixiuqipei = "[{\"id\":1,\"name\":\"维修保养\",\"parentid\":0},{\"id\":2,\"name\":\"润滑油\",\"parentid\":0},{\"id\":3,\"name\":\"轮胎\",\"parentid\":0},{\"id\":4,\"name\":\"变速箱\",\"parentid\":0},{\"id\":5,\"name\":\"车桥\",\"parentid\":0},{\"id\":6,\"name\":\"弓子板\",\"parentid\":0},{\"id\":7,\"name\":\"滤清器\",\"parentid\":0},{\"id\":8,\"name\":\"其他\",\"parentid\":0}]";
    public static String GoodsCategory = "[{\"id\":1,\"name\":\"重货\",\"parentid\":0},{\"id\":2,\"name\":\"泡货\",\"parentid\":0},{\"id\":3,\"name\":\"重泡货\",\"parentid\":0}]";
    public static String Wuliushebei = "[{\"id\":1,\"name\":\"托盘系列\",\"parentid\":0},{\"id\":2,\"name\":\"物流单元化设备\",\"parentid\":0},{\"id\":3,\"name\":\"托盘叉车系列\",\"parentid\":0},{\"id\":4,\"name\":\"平衡重系列\",\"parentid\":0},{\"id\":5,\"name\":\"叉车发动机配件\",\"parentid\":0},{\"id\":6,\"name\":\"叉车传动系统配件\",\"parentid\":0},{\"id\":7,\"name\":\"工业货架\",\"parentid\":0},{\"id\":8,\"name\":\"商业货架\",\"parentid\":0},{\"id\":9,\"name\":\"自动化立体仓库\",\"parentid\":0},{\"id\":10,\"name\":\"自动分拣系统\",\"parentid\":0},{\"id\":11,\"name\":\"起重机械\",\"parentid\":0},{\"id\":12,\"name\":\"工位器具\",\"parentid\":0},{\"id\":13,\"name\":\"工业门(仓库门)\",\"parentid\":0}]";
    /**
     * Ids here are out of order: 8 comes before 7, and 9 (其它) comes last, after 12. Parsing keeps
     * array order, so 其它 shows last, but index no longer equals id minus one: index 6 holds id 8.
     * Look entries up by id, not by position.
     */
    public static String GoodsType = "[{\"id\":1,\"name\":\"生鲜\",\"parentid\":0},{\"id\":2,\"name\":\"危险品\",\"parentid\":0},{\"id\":3,\"name\":\"食品药品\",\"parentid\":0},{\"id\":4,\"name\":\"日用百货\",\"parentid\":0},{\"id\":5,\"name\":\"冶金矿产\",\"parentid\":0},{\"id\":6,\"name\":\"五金机电\",\"parentid\":0},{\"id\":8,\"name\":\"机械设备\",\"parentid\":0},{\"id\":7,\"name\":\"农林牧渔\",\"parentid\":0},{\"id\":10,\"name\":\"建材家居\",\"parentid\":0},{\"id\":11,\"name\":\"石油化工\",\"parentid\":0},{\"id\":12,\"name\":\"电子电器\",\"parentid\":0},{\"id\":9,\"name\":\"其它\",\"parentid\":0}]";
    public static String TransportType = "[{\"id\":1,\"name\":\"整车\",\"parentid\":0},{\"id\":2,\"name\":\"零担\",\"parentid\":0},{\"id\":3,\"name\":\"集装箱\",\"parentid\":0}]";
    /**
     * CarModel1 below holds exactly the same text. Code that reads CarModel1 does not see a change
     * made here unless that field is edited too.
     */
    public static String CarModel = "[{\"id\":1,\"name\":\"自卸车\",\"parentid\":0},{\"id\":2,\"name\":\"厢式车\",\"parentid\":0},{\"id\":3,\"name\":\"敞篷车\",\"parentid\":0},{\"id\":4,\"name\":\"罐式车\",\"parentid\":0},{\"id\":5,\"name\":\"高栏车\",\"parentid\":0},{\"id\":6,\"name\":\"低栏车\",\"parentid\":0},{\"id\":7,\"name\":\"中栏车\",\"parentid\":0},{\"id\":8,\"name\":\"平板车\",\"parentid\":0},{\"id\":9,\"name\":\"半挂车\",\"parentid\":0},{\"id\":10,\"name\":\"冷藏车\",\"parentid\":0},{\"id\":11,\"name\":\"集装箱车\",\"parentid\":0},{\"id\":12,\"name\":\"飞翼车\",\"parentid\":0},{\"id\":13,\"name\":\"高低板\",\"parentid\":0},{\"id\":14,\"name\":\"特种车辆\",\"parentid\":0},{\"id\":15,\"name\":\"危险品车辆\",\"parentid\":0},{\"id\":16,\"name\":\"鲜活品车\",\"parentid\":0},{\"id\":17,\"name\":\"大载车\",\"parentid\":0},{\"id\":18,\"name\":\"乘用车运输车\",\"parentid\":0},{\"id\":19,\"name\":\"其它\",\"parentid\":0}]";

    public static String CarModel1 = "[{\"id\":1,\"name\":\"自卸车\",\"parentid\":0},{\"id\":2,\"name\":\"厢式车\",\"parentid\":0},{\"id\":3,\"name\":\"敞篷车\",\"parentid\":0},{\"id\":4,\"name\":\"罐式车\",\"parentid\":0},{\"id\":5,\"name\":\"高栏车\",\"parentid\":0},{\"id\":6,\"name\":\"低栏车\",\"parentid\":0},{\"id\":7,\"name\":\"中栏车\",\"parentid\":0},{\"id\":8,\"name\":\"平板车\",\"parentid\":0},{\"id\":9,\"name\":\"半挂车\",\"parentid\":0},{\"id\":10,\"name\":\"冷藏车\",\"parentid\":0},{\"id\":11,\"name\":\"集装箱车\",\"parentid\":0},{\"id\":12,\"name\":\"飞翼车\",\"parentid\":0},{\"id\":13,\"name\":\"高低板\",\"parentid\":0},{\"id\":14,\"name\":\"特种车辆\",\"parentid\":0},{\"id\":15,\"name\":\"危险品车辆\",\"parentid\":0},{\"id\":16,\"name\":\"鲜活品车\",\"parentid\":0},{\"id\":17,\"name\":\"大载车\",\"parentid\":0},{\"id\":18,\"name\":\"乘用车运输车\",\"parentid\":0},{\"id\":19,\"name\":\"其它\",\"parentid\":0}]";
    /**
     * Names are text with a 米 suffix, listed in ascending length from 3.1米 (id 1) to 17.5米 (id
     * 22), then 其它 as id 23. Any numeric use must strip the suffix and handle 其它 separately.
     */
    public static String CarLong = "[{\"id\":1,\"name\":\"3.1米\",\"parentid\":0},{\"id\":2,\"name\":\"3.6米\",\"parentid\":0},{\"id\":3,\"name\":\"3.8米\",\"parentid\":0},{\"id\":4,\"name\":\"4.2米\",\"parentid\":0},{\"id\":5,\"name\":\"5.0米\",\"parentid\":0},{\"id\":6,\"name\":\"6.2米\",\"parentid\":0},{\"id\":7,\"name\":\"6.3米\",\"parentid\":0},{\"id\":8,\"name\":\"6.8米\",\"parentid\":0},{\"id\":9,\"name\":\"7.2米\",\"parentid\":0},{\"id\":10,\"name\":\"7.5米\",\"parentid\":0},{\"id\":11,\"name\":\"7.7米\",\"parentid\":0},{\"id\":12,\"name\":\"7.8米\",\"parentid\":0},{\"id\":13,\"name\":\"8.0米\",\"parentid\":0},{\"id\":14,\"name\":\"8.6米\",\"parentid\":0},{\"id\":15,\"name\":\"8.7米\",\"parentid\":0},{\"id\":16,\"name\":\"9.6米\",\"parentid\":0},{\"id\":17,\"name\":\"12.0米\",\"parentid\":0},{\"id\":18,\"name\":\"12.5米\",\"parentid\":0},{\"id\":19,\"name\":\"13.0米\",\"parentid\":0},{\"id\":20,\"name\":\"13.5米\",\"parentid\":0},{\"id\":21,\"name\":\"16米\",\"parentid\":0},{\"id\":22,\"name\":\"17.5米\",\"parentid\":0},{\"id\":23,\"name\":\"其它\",\"parentid\":0}]";
    public static String StorageType = "[{\"id\":1,\"name\":\"标准库\",\"parentid\":0},{\"id\":2,\"name\":\"恒温库\",\"parentid\":0},{\"id\":3,\"name\":\"冷库\",\"parentid\":0},{\"id\":4,\"name\":\"保税库\",\"parentid\":0},{\"id\":5,\"name\":\"危险品库\",\"parentid\":0},{\"id\":6,\"name\":\"其它\",\"parentid\":0}]";
    /**
     * This array and the next two carry only id and name with no parentid key, so parsing supplies
     * no parentid value for their entries.
     */
    public static String BuildingStandard = "[{\"id\":1,\"name\":\"平台\"},{\"id\":2,\"name\":\"高台\"},{\"id\":3,\"name\":\"平仓\"},{\"id\":4,\"name\":\"楼仓\"},{\"id\":5,\"name\":\"其它\"}]";
    public static String StorageResourcesMainStructure = "[{\"id\":1,\"name\":\"钢混结构\"},{\"id\":2,\"name\":\"彩钢结构\"},{\"id\":3,\"name\":\"砖混结构\"},{\"id\":4,\"name\":\"其它\"}]";
    public static String StorageResourceGarageGround = "[{\"id\":1,\"name\":\"防尘\"},{\"id\":2,\"name\":\"防潮\"},{\"id\":3,\"name\":\"防静电\"},{\"id\":4,\"name\":\"金刚砂\"},{\"id\":5,\"name\":\"高标水泥\"},{\"id\":6,\"name\":\"地砖\"},{\"id\":7,\"name\":\"环氧\"},{\"id\":8,\"name\":\"其它\"}]";
    public static String ServiceContent = "[{\"id\":1,\"name\":\"保管\",\"parentid\":0},{\"id\":2,\"name\":\"仓内运营\",\"parentid\":0},{\"id\":3,\"name\":\"信息化系统\",\"parentid\":0},{\"id\":4,\"name\":\"办公场地\",\"parentid\":0},{\"id\":5,\"name\":\"装卸\",\"parentid\":0},{\"id\":6,\"name\":\"分拣\",\"parentid\":0},{\"id\":7,\"name\":\"加工\",\"parentid\":0},{\"id\":8,\"name\":\"包装\",\"parentid\":0},{\"id\":9,\"name\":\"配送\",\"parentid\":0}]";
    public static String KuaidiBrand = "[{\"id\":1,\"name\":\"天天\",\"parentid\":0},{\"id\":2,\"name\":\"韵达\",\"parentid\":0},{\"id\":3,\"name\":\"顺丰\",\"parentid\":0},{\"id\":4,\"name\":\"圆通\",\"parentid\":0},{\"id\":5,\"name\":\"申通\",\"parentid\":0},{\"id\":6,\"name\":\"汇强\",\"parentid\":0},{\"id\":7,\"name\":\"EMS\",\"parentid\":0},{\"id\":8,\"name\":\"国通\",\"parentid\":0},{\"id\":9,\"name\":\"飞马\",\"parentid\":0},{\"id\":10,\"name\":\"中通\",\"parentid\":0},{\"id\":11,\"name\":\"优速\",\"parentid\":0},{\"id\":12,\"name\":\"全峰\",\"parentid\":0},{\"id\":13,\"name\":\"联邦\",\"parentid\":0},{\"id\":14,\"name\":\"其它\",\"parentid\":0}]";
    public static String KuaiYunBrand = "[{\"id\":1,\"name\":\"德邦\",\"parentid\":0},{\"id\":2,\"name\":\"天地华宇\",\"parentid\":0},{\"id\":3,\"name\":\"佳吉\",\"parentid\":0},{\"id\":4,\"name\":\"中铁\",\"parentid\":0},{\"id\":5,\"name\":\"远成\",\"parentid\":0},{\"id\":6,\"name\":\"宅急送\",\"parentid\":0},{\"id\":7,\"name\":\"其它\",\"parentid\":0}]";
    public static String LineOfBusiness = "[{\"id\":1,\"name\":\"发货\",\"parentid\":0},{\"id\":2,\"name\":\"送货\",\"parentid\":0},{\"id\":3,\"name\":\"自提\",\"parentid\":0}]";
    /**
     * Names mix grade numbers marked with # and codes such as CNG. Id 6 is "-10#柴油", so the
     * leading minus sign is part of the name text, not a numeric value.
     */
    public static String ProductManagement = "[{\"id\":1,\"name\":\"89#汽油\",\"parentid\":0},{\"id\":2,\"name\":\"92#汽油\",\"parentid\":0},{\"id\":3,\"name\":\"95#汽油\",\"parentid\":0},{\"id\":4,\"name\":\"98#汽油\",\"parentid\":0},{\"id\":5,\"name\":\"0#柴油\",\"parentid\":0},{\"id\":6,\"name\":\"-10#柴油\",\"parentid\":0},{\"id\":7,\"name\":\"CNG\",\"parentid\":0},{\"id\":8,\"name\":\"LNG\",\"parentid\":0},{\"id\":9,\"name\":\"LPG\",\"parentid\":0},{\"id\":10,\"name\":\"充电\",\"parentid\":0}]";
    /**
     * 充电 appears here as id 3 and in ProductManagement as id 10, so ids belong to their own list
     * and cannot be matched across lists.
     */
    public static String ServerType = "[{\"id\":1,\"name\":\"加油\",\"parentid\":0},{\"id\":2,\"name\":\"加气\",\"parentid\":0},{\"id\":3,\"name\":\"充电\",\"parentid\":0},{\"id\":4,\"name\":\"综合\",\"parentid\":0}]";

    public static String FinanceProductType = "[{\"id\":1,\"name\":\"车险\",\"parentid\":0},{\"id\":2,\"name\":\"货运险\",\"parentid\":0},{\"id\":3,\"name\":\"仓单质押\",\"parentid\":0},{\"id\":4,\"name\":\"融资\",\"parentid\":0},{\"id\":5,\"name\":\"财险\",\"parentid\":0},{\"id\":6,\"name\":\"贷款\",\"parentid\":0}]";

    public static String DynamicType = "[{\"id\":1,\"name\":\"燃油\",\"parentid\":0},{\"id\":2,\"name\":\"燃气\",\"parentid\":0},{\"id\":3,\"name\":\"电动\",\"parentid\":0},{\"id\":4,\"name\":\"混合动力\",\"parentid\":0}]";
    public static String LoadWeight = "[{\"id\":1,\"name\":\"微车\",\"parentid\":0},{\"id\":2,\"name\":\"轻卡\",\"parentid\":0},{\"id\":3,\"name\":\"中卡\",\"parentid\":0},{\"id\":4,\"name\":\"重卡\",\"parentid\":0}]";
    /**
     * These four names also appear in Yuanqufuwu, but there they have ids 1, 15, 12 and 13 instead
     * of 1 to 4. An id taken from one list must not be looked up in the other.
     */
    public static String ParkingSupportService = "[{\"id\":1,\"name\":\"信息服务\",\"parentid\":0},{\"id\":2,\"name\":\"餐饮酒店\",\"parentid\":0},{\"id\":3,\"name\":\"加油加气\",\"parentid\":0},{\"id\":4,\"name\":\"维修汽配\",\"parentid\":0}]";
    public static String ServiceType = "[{\"id\":1,\"name\":\"货运型\",\"parentid\":0},{\"id\":2,\"name\":\"生产型\",\"parentid\":0},{\"id\":3,\"name\":\"商贸型\",\"parentid\":0},{\"id\":4,\"name\":\"综合型\",\"parentid\":0},{\"id\":5,\"name\":\"保税型\",\"parentid\":0},{\"id\":6,\"name\":\"其它\",\"parentid\":0}]";

    //运输型
    public static String Type1 = "[{\"id\":1,\"name\":\"公路运输\",\"parentid\":0},{\"id\":2,\"name\":\"车队\",\"parentid\":0},{\"id\":3,\"name\":\"车主\",\"parentid\":0},{\"id\":4,\"name\":\"快递公司\",\"parentid\":0},{\"id\":5,\"name\":\"快运公司\",\"parentid\":0},{\"id\":6,\"name\":\"大件物流\",\"parentid\":0},{\"id\":7,\"name\":\"医药物流\",\"parentid\":0},{\"id\":8,\"name\":\"冷链物流\",\"parentid\":0},{\"id\":9,\"name\":\"危险品物流\",\"parentid\":0},{\"id\":10,\"name\":\"搬家公司\",\"parentid\":0},{\"id\":11,\"name\":\"铁路物流\",\"parentid\":0},{\"id\":12,\"name\":\"空运物流\",\"parentid\":0},{\"id\":13,\"name\":\"水运物流\",\"parentid\":0},{\"id\":14,\"name\":\"其它\",\"parentid\":0}]";

    //仓储型
    public static String Type2 = "[{\"id\":15,\"name\":\"仓配企业\",\"parentid\":0},{\"id\":16,\"name\":\"其它\",\"parentid\":0}]";

    /**
     * Type1 to Type6 continue one id sequence: Type1 uses 1–14, Type2 15–16, this list 17–20,
     * Type4 21–28, Type5 29–42 and Type6 43–48. Each id therefore names an entry in exactly one of
     * the six lists. Each list ends with its own 其它 under a different id (14, 16, 20, 28, 42, 48).
     * New entries need ids above 48 unless the whole sequence is renumbered.
     */
    public static String Type3 = "[{\"id\":17,\"name\":\"配货站\",\"parentid\":0},{\"id\":18,\"name\":\"货代公司\",\"parentid\":0},{\"id\":19,\"name\":\"物流园区\",\"parentid\":0},{\"id\":20,\"name\":\"其它\",\"parentid\":0}]";

    public static String Type4 = "[{\"id\":21,\"name\":\"物流设备\",\"parentid\":0},{\"id\":22,\"name\":\"汽贸公司\",\"parentid\":0},{\"id\":23,\"name\":\"物流金融\",\"parentid\":0},{\"id\":24,\"name\":\"维修汽配\",\"parentid\":0},{\"id\":25,\"name\":\"油气充电\",\"parentid\":0},{\"id\":26,\"name\":\"停车场\",\"parentid\":0},{\"id\":27,\"name\":\"信息技术\",\"parentid\":0},{\"id\":28,\"name\":\"其它\",\"parentid\":0}]";

    public static String Type5 = "[{\"id\":29,\"name\":\"冶金建材\",\"parentid\":0},{\"id\":30,\"name\":\"能源矿产\",\"parentid\":0},{\"id\":31,\"name\":\"食品药品\",\"parentid\":0},{\"id\":32,\"name\":\"日用办公\",\"parentid\":0},{\"id\":33,\"name\":\"生鲜\",\"parentid\":0},{\"id\":34,\"name\":\"农牧\",\"parentid\":0},{\"id\":35,\"name\":\"纺织服装\",\"parentid\":0},{\"id\":36,\"name\":\"家电数码\",\"parentid\":0},{\"id\":37,\"name\":\"五金机电\",\"parentid\":0},{\"id\":38,\"name\":\"汽车摩配\",\"parentid\":0},{\"id\":39,\"name\":\"机械设备\",\"parentid\":0},{\"id\":40,\"name\":\"化工塑料\",\"parentid\":0},{\"id\":41,\"name\":\"木材\",\"parentid\":0},{\"id\":42,\"name\":\"其它\",\"parentid\":0}]";

    //协会
    public static String Type6 = "[{\"id\":43,\"name\":\"政府机构\",\"parentid\":0},{\"id\":44,\"name\":\"协会组织\",\"parentid\":0},{\"id\":45,\"name\":\"高校培训\",\"parentid\":0},{\"id\":46,\"name\":\"物流人才\",\"parentid\":0},{\"id\":47,\"name\":\"物流专家\",\"parentid\":0},{\"id\":48,\"name\":\"其它\",\"parentid\":0}]";

    /**
     * FreightUnit and Danwei share ids 1 to 11 for the same units, with FreightUnit adding a 元/
     * prefix. For example, id 3 is 元/公斤 here and 公斤 in Danwei, so one id reads consistently in
     * either list.
     */
    public static String FreightUnit = "[{\"id\":1,\"name\":\"元/吨\",\"parentid\":0},{\"id\":2,\"name\":\"元/方\",\"parentid\":0},{\"id\":3,\"name\":\"元/公斤\",\"parentid\":0},{\"id\":4,\"name\":\"元/件\",\"parentid\":0},{\"id\":5,\"name\":\"元/箱\",\"parentid\":0},{\"id\":6,\"name\":\"元/包\",\"parentid\":0},{\"id\":7,\"name\":\"元/个\",\"parentid\":0},{\"id\":8,\"name\":\"元/台\",\"parentid\":0},{\"id\":9,\"name\":\"元/袋\",\"parentid\":0},{\"id\":10,\"name\":\"元/20GP\",\"parentid\":0},{\"id\":11,\"name\":\"元/40GP\",\"parentid\":0}]";
    /**
     * Same nine ids and names as Mingxishaixuan, but without parentid. Ids jump from 16 to 21, so
     * they are not positions: index 6 holds id 21.
     */
    public static String JiaoYiLeiXing = "[{\"id\":11,\"name\":\"普通转账\"},{\"id\":12,\"name\":\"资金初始化\"},{\"id\":13,\"name\":\"利息分配\"},{\"id\":14,\"name\":\"手续费分配\"},{\"id\":15,\"name\":\"强制转账\"},{\"id\":16,\"name\":\"调账\"},{\"id\":21,\"name\":\"公共利息收费账户转账\"},{\"id\":22,\"name\":\"公共调账账户外部转账\"},{\"id\":23,\"name\":\"普通外部转账\"}]";
    /**
     * An array of 31 bare strings rather than objects, so it is read with GetStrings;
     * GetConditions expects keyed objects.
     */
    public static String Shengbianhao = "[\"京\",\"沪\",\"浙\",\"苏\",\"粤\",\"鲁\",\"晋\",\"冀\",\"豫\",\"川\",\"渝\",\"辽\",\"吉\",\"黑\",\"皖\",\"鄂\",\"津\",\"贵\",\"云\",\"桂\",\"琼\",\"青\",\"新\",\"藏\",\"蒙\",\"宁\",\"甘\",\"陕\",\"闽\",\"赣\",\"湘\"]";
    /**
     * 26 bare strings from A to Z in order, read with GetStrings; index 0 is "A" and index 25 is
     * "Z".
     */
    public static String Yingwenzimu = "[\"A\",\"B\",\"C\",\"D\",\"E\",\"F\",\"G\",\"H\",\"I\",\"J\",\"K\",\"L\",\"M\",\"N\",\"O\",\"P\",\"Q\",\"R\",\"S\",\"T\",\"U\",\"V\",\"W\",\"X\",\"Y\",\"Z\"]";
    public static String Danwei = "[{\"id\":1,\"name\":\"吨\",\"parentid\":0},{\"id\":2,\"name\":\"方\",\"parentid\":0},{\"id\":3,\"name\":\"公斤\",\"parentid\":0},{\"id\":4,\"name\":\"件\",\"parentid\":0},{\"id\":5,\"name\":\"箱\",\"parentid\":0},{\"id\":6,\"name\":\"包\",\"parentid\":0},{\"id\":7,\"name\":\"个\",\"parentid\":0},{\"id\":8,\"name\":\"台\",\"parentid\":0},{\"id\":9,\"name\":\"袋\",\"parentid\":0},{\"id\":10,\"name\":\"20GP\",\"parentid\":0},{\"id\":11,\"name\":\"40GP\",\"parentid\":0}]";
    /**
     * Danwei without ids 1 to 3. The remaining ids stay 4 to 11 rather than being renumbered, so
     * index 0 of the parsed list holds id 4.
     */
    public static String ShuliangDanwei = "[{\"id\":4,\"name\":\"件\",\"parentid\":0},{\"id\":5,\"name\":\"箱\",\"parentid\":0},{\"id\":6,\"name\":\"包\",\"parentid\":0},{\"id\":7,\"name\":\"个\",\"parentid\":0},{\"id\":8,\"name\":\"台\",\"parentid\":0},{\"id\":9,\"name\":\"袋\",\"parentid\":0},{\"id\":10,\"name\":\"20GP\",\"parentid\":0},{\"id\":11,\"name\":\"40GP\",\"parentid\":0}]";
    /**
     * Id 2 is absent, so the parsed list has five entries and id 3 sits at index 1.
     */
    public static String AllOrder = "[{\"id\":1,\"name\":\"待派车\",\"parentid\":0},{\"id\":3,\"name\":\"待付款\",\"parentid\":0},{\"id\":4,\"name\":\"待交货\",\"parentid\":0},{\"id\":5,\"name\":\"待收货\",\"parentid\":0},{\"id\":6,\"name\":\"交易成功\",\"parentid\":0}]";
    /**
     * Ids such as 12, 32, 36 and 52 to 55 share a leading digit with an AllOrder id, yet every
     * parentid is 0. Nothing in the data itself ties these entries to an AllOrder entry.
     */
    public static String Daipache = "[{\"id\":12,\"name\":\"已取消\",\"parentid\":0}]";
    public static String Daifukuan = "[{\"id\":36,\"name\":\"已修改\",\"parentid\":0},{\"id\":32,\"name\":\"已取消\",\"parentid\":0}]";
    /**
     * "[]" parses to an empty list, so iterating the result of this field or SucessOrder simply
     * does nothing.
     */
    public static String Daijiaohuo = "[]";
    /**
     * The array order is 52, 54, 55, 53, and the parsed list keeps it, so 53 comes last.
     */
    public static String Daishouhuo = "[{\"id\":52,\"name\":\"异议处理\",\"parentid\":0},{\"id\":54,\"name\":\"平台介入\",\"parentid\":0},{\"id\":55,\"name\":\"已修正\",\"parentid\":0},{\"id\":53,\"name\":\"延时收货\",\"parentid\":0}]";
    public static String SucessOrder = "[]";
    /**
     * Ids start at 4 and run to 6, so the first parsed entry has id 4, not 1.
     */
    public static String Liushuishaixuan = "[{\"id\":4,\"name\":\"预付款\",\"parentid\":0},{\"id\":5,\"name\":\"付款\",\"parentid\":0},{\"id\":6,\"name\":\"退款\",\"parentid\":0}]";
    public static String Mingxishaixuan = "[{\"id\":11,\"name\":\"普通转账\",\"parentid\":0},{\"id\":12,\"name\":\"资金初始化\",\"parentid\":0},{\"id\":13,\"name\":\"利息分配\",\"parentid\":0},{\"id\":14,\"name\":\"手续费分配\",\"parentid\":0},{\"id\":15,\"name\":\"强制转账\",\"parentid\":0},{\"id\":16,\"name\":\"调账\",\"parentid\":0},{\"id\":21,\"name\":\"公共利息收费账户转账\",\"parentid\":0},{\"id\":22,\"name\":\"公共调账账户外部转账\",\"parentid\":0},{\"id\":23,\"name\":\"普通外部转账\",\"parentid\":0}]";
    /**
     * Parses the given JSON array text with fastjson on each call, builds one Condition per
     * element by matching keys to property names, and returns them in array order. Any array text
     * of keyed objects works, not only these fields. For bare-string arrays such as Shengbianhao,
     * use GetStrings instead.
     */
    public static List<Condition> GetConditions(String s) {
        // Each call builds a new list, so a caller may sort or edit the result without affecting
        // other callers, but repeated calls repeat the full parse.
        return JSON.parseArray(s, Condition.class);
    }
    /**
     * Counterpart of GetConditions for arrays of bare strings. For example,
     * GetStrings(Shengbianhao) returns 31 one-character strings in array order.
     */
    public static List<String> GetStrings(String s) {
        return JSON.parseArray(s, String.class);
    }


}
