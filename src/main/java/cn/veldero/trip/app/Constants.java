/*
 * Supplies fixed lookup data: order status codes mapped to Chinese labels, lazily built string
 * lists of destinations, regions and trip preferences, and enums that pair numeric product and
 * item type codes with display labels. Each list getter builds its list on the first call, caches
 * it in a private static field and returns that same instance afterwards. The enums turn numeric
 * codes back into constants through fromTypeValue, which scans the declared constants.
 */
package cn.veldero.trip.app;

import java.util.ArrayList;

public class Constants {

    /**
     * Any code outside 1 to 9 matches no case and returns the empty string. Codes 5 and 9 map to
     * the same refund-in-progress text, so the label alone cannot tell them apart.
     */
    public static String getStatusText(int status) {
        String statusText = "";
        switch (status) {
            case 1:
                statusText = "待确认";
                break;
            case 9:
                statusText = "退款处理中";
                break;
            case 2:
                statusText = "待支付";
                break;
            case 3:
                statusText = "继续支付";
                break;

            case 4:
                statusText = "已支付";
                break;

            case 5:
                statusText = "退款处理中";
                break;

            case 6:
                statusText = "已取消";
                break;

            case 7:
                statusText = "已完成";
                break;
            case 8:
                statusText = "已评价";
                break;
        }
        return statusText;
    }

    /**
     * Each list field stays null until its getter first runs, then holds the cached list for the
     * life of the process.
     */
    private static ArrayList<String> overseaDestinations;
    private static ArrayList<String> asianCountries;
    private static ArrayList<String> europeCountries;
    private static ArrayList<String> oceaniaCountries;
    private static ArrayList<String> africaCountries;
    private static ArrayList<String> northAmericaCountries;
    private static ArrayList<String> overseaAttractions;
    private static ArrayList<String> priceLevels;
    private static ArrayList<String> domesticCities;
    private static ArrayList<String> hotelTypes;
    private static ArrayList<String> itineraryStyles;
    private static ArrayList<String> transportModes;
    private static ArrayList<String> interestTags;
    private static ArrayList<String> productCategories;

    /**
     * Builds 15 entries on the first call: eleven country names followed by four attractions that
     * getOverseaAttractions also lists. The cached list itself is returned, so a caller that adds
     * or removes items changes what every later caller sees.
     */
    public static ArrayList<String> getOverseaDestinations() {
        if (overseaDestinations == null) {
            overseaDestinations = new ArrayList<String>();
            //日本,
            overseaDestinations.add("日本");

            //泰国,
            overseaDestinations.add("泰国");
            //韩国,
            overseaDestinations.add("韩国");
            //意大利
            overseaDestinations.add("意大利");
            //希腊,
            overseaDestinations.add("希腊");
            //法国
            overseaDestinations.add("法国");
            //英国,
            overseaDestinations.add("英国");
            //毛里求斯,
            overseaDestinations.add("毛里求斯");
            //澳大利亚,
            overseaDestinations.add("澳大利亚");
            //美国
            overseaDestinations.add("美国");
            //加拿大,
            overseaDestinations.add("加拿大");

            //金门大桥,
            overseaDestinations.add("金门大桥");
            //好莱坞影城,
            overseaDestinations.add("好莱坞影城");
            //拉斯维加斯,
            overseaDestinations.add("拉斯维加斯");
            //1号公路

            overseaDestinations.add("1号公路");
        }
        // The comments after this return are notes only; no code runs past it.
        return overseaDestinations;


        //1, 亚洲
        //新加坡,阿联酋,日本,泰国, 韩国, 尼泊尔
    }

    /**
     * Six Asian countries; the list keeps insertion order, so index 0 is Singapore.
     */
    public static ArrayList<String> getAsianCountries() {
        if (asianCountries == null) {
            asianCountries = new ArrayList<String>();
            //新加坡,
            asianCountries.add("新加坡");
            //日本,
            asianCountries.add("日本");
            //泰国,
            asianCountries.add("泰国");
            //韩国

            asianCountries.add("韩国");
            //阿联酋
            asianCountries.add("阿联酋");
            //尼泊尔
            asianCountries.add("尼泊尔");
        }
        return asianCountries;
    }

    //2, 欧洲
    //意大利,希腊,法国,西班牙,瑞士,英国,荷兰

    public static ArrayList<String> getEuropeCountries() {
        // Seven European countries, built once and cached like the other getters.
        if (europeCountries == null) {
            europeCountries = new ArrayList<String>();
            //意大利
            europeCountries.add("意大利");
            //希腊,
            europeCountries.add("希腊");
            //法国
            europeCountries.add("法国");
            //西班牙
            europeCountries.add("西班牙");
            //瑞士
            europeCountries.add("瑞士");
            //英国,
            europeCountries.add("英国");
            //荷兰

            europeCountries.add("荷兰");
        }
        return europeCountries;

    }

    //3, 大洋洲
    public static ArrayList<String> getOceaniaCountries() {
        // Two entries, Australia then New Zealand.
        if (oceaniaCountries == null) {
            oceaniaCountries = new ArrayList<String>();
            //澳大利亚,
            oceaniaCountries.add("澳大利亚");
            //新西兰
            oceaniaCountries.add("新西兰");
        }
        return oceaniaCountries;
    }

    //4, 非洲
    //    埃及,毛里求斯,马达加斯加
    public static ArrayList<String> getAfricaCountries() {
        // Three African entries; Mauritius also appears in getOverseaDestinations, so these lists
        // overlap rather than split the world into regions.
        if (africaCountries == null) {
            africaCountries = new ArrayList<String>();
            //埃及,
            africaCountries.add("埃及");
            //毛里求斯
            africaCountries.add("毛里求斯");
            //马达加斯加
            africaCountries.add("马达加斯加");
        }
        return africaCountries;
    }

    //5, 北美
    //    美国,加拿大
    public static ArrayList<String> getNorthAmericaCountries() {
        // Two entries, the United States then Canada.
        if (northAmericaCountries == null) {
            northAmericaCountries = new ArrayList<String>();
            //美国,
            northAmericaCountries.add("美国");
            //加拿大
            northAmericaCountries.add("加拿大");
        }
        return northAmericaCountries;
    }


    //6, 海外热门景点

    //    金门大桥,好莱坞影城,拉斯维加斯,1号公路,尼亚加拉大瀑布,埃及金字塔
    public static ArrayList<String> getOverseaAttractions() {
        // Twelve entries that mix landmarks with themes such as study tours and Japanese food and
        // shopping; the first four match the last four entries of getOverseaDestinations.
        if (overseaAttractions == null) {
            overseaAttractions = new ArrayList<String>();
            //金门大桥,
            overseaAttractions.add("金门大桥");
            //好莱坞影城,
            overseaAttractions.add("好莱坞影城");
            //拉斯维加斯,
            overseaAttractions.add("拉斯维加斯");
            //1号公路
            overseaAttractions.add("1号公路");
            //尼亚加拉大瀑布,
            overseaAttractions.add("尼亚加拉大瀑布");
            //埃及金字塔,
            overseaAttractions.add("埃及金字塔");
            //欧洲游学
            overseaAttractions.add("欧洲游学");
            // 古希腊文明
            overseaAttractions.add("古希腊文明");
            //迪拜帆船酒店
            overseaAttractions.add("迪拜帆船酒店");
            //日本舞姬


            overseaAttractions.add("日本舞姬");
            //日本美食,
            overseaAttractions.add("日本美食");
            //日本购物,
            overseaAttractions.add("日本购物");


        }
        return overseaAttractions;
    }

    /**
     * Three price tiers ordered from economy to luxury, so index 0 is the cheapest tier.
     */
    public static ArrayList<String> getPriceLevels() {
        if (priceLevels == null) {
            priceLevels = new ArrayList<String>();
            //经济,
            priceLevels.add("经济");
            //豪华,
            priceLevels.add("豪华");
            //奢华
            priceLevels.add("奢华");
        }
        return priceLevels;
    }

    /**
     * Eight mainland cities, with the catch-all "other" entry last at index 7.
     */
    public static ArrayList<String> getDomesticCities() {
        if (domesticCities == null) {
            domesticCities = new ArrayList<String>();
            domesticCities.add("上海");
            domesticCities.add("北京");
            domesticCities.add("广州");
            domesticCities.add("深圳");
            domesticCities.add("南京");
            domesticCities.add("杭州");
            domesticCities.add("昆明");
            domesticCities.add("其他");
        }
        return domesticCities;
    }

    //酒店类型
    public static ArrayList<String> getHotelTypes() {
        // Ten hotel types: lodging styles first, then star ratings from five down to three, then
        // chain hotels.
        if (hotelTypes == null) {
            hotelTypes = new ArrayList<String>();
            //别墅
            hotelTypes.add("别墅");

            //海景
            hotelTypes.add("海景");

            //民宿
            hotelTypes.add("民宿");

            //公寓
            hotelTypes.add("公寓");

            //乡村
            hotelTypes.add("乡村");

            //度假村
            hotelTypes.add("度假村");

            //五星级
            hotelTypes.add("五星级");
            //四星级
            hotelTypes.add("四星级");
            //三星级
            hotelTypes.add("三星级");
            //连锁酒店
            hotelTypes.add("连锁酒店");
        }
        return hotelTypes;
    }

    //路线类型
    public static ArrayList<String> getItineraryStyles() {
        // Five route styles, ending with self-drive and chartered car.
        if (itineraryStyles == null) {
            itineraryStyles = new ArrayList<String>();
            //休闲,
            itineraryStyles.add("休闲");
            //紧凑,
            itineraryStyles.add("紧凑");
            //舒适
            itineraryStyles.add("舒适");
            //自驾
            itineraryStyles.add("自驾");
            //包车
            itineraryStyles.add("包车");
        }
        return itineraryStyles;
    }

    //行程方式
    public static ArrayList<String> getTransportModes() {
        // Five travel modes; two of them express a preference for less riding or less walking
        // rather than naming a vehicle.
        if (transportModes == null) {
            transportModes = new ArrayList<String>();
            //徒步,
            transportModes.add("徒步");
            //汽车,
            transportModes.add("汽车");
            //少坐车
            transportModes.add("少坐车");
            //少走路
            transportModes.add("少走路");
            //自由
            transportModes.add("自由");
        }
        return transportModes;
    }

    /**
     * 行程兴趣
     */
    public static ArrayList<String> getInterestTags() {
        // Four interest tags: shopping, food, history and religion.
        if (interestTags == null) {
            interestTags = new ArrayList<String>();
            //购物,
            interestTags.add("购物");
            //美食,
            interestTags.add("美食");
            //历史,
            interestTags.add("历史");

            //宗教
            interestTags.add("宗教");
        }
        return interestTags;
    }

    /**
     * Ten product categories; the guesthouse entry also appears in getHotelTypes, so the same text
     * can come from either list.
     */
    public static ArrayList<String> getProductCategories() {
        if (productCategories == null) {
            productCategories = new ArrayList<String>();
            //运动,
            productCategories.add("运动");

            //当地美食,
            productCategories.add("当地美食");

            //西餐,
            productCategories.add("西餐");

            //中餐,
            productCategories.add("中餐");

            //奢侈品,
            productCategories.add("奢侈品");

            //数码产品,
            productCategories.add("数码产品");

            //民宿,
            productCategories.add("民宿");

            //当地文化,
            productCategories.add("当地文化");

            //体育竞技,
            productCategories.add("体育竞技");

            //夜生活
            productCategories.add("夜生活");
        }
        return productCategories;
    }

    /**
     * Declares no constants, so values() returns an empty array.
     */
    public enum TripPlanTypeEnum {

        ;

    }

    /**
     * The numeric codes are sparse (1, 5, then 8 through 12), so ordinal() cannot stand in for
     * getType().
     */
    public enum PduTypeEnum {
        TRIP(1, "旅游度假"), SCENIC(5, "门票"), ACTIVITY(8, "特色活动"),
        FOOD(9, "美食"),CHARTER_CAR(10, "包车"),PICKUP(11, "接送机"), ENTERTAINMENT(12, "休闲娱乐");

        private int type;
        private String desc;

        PduTypeEnum(int type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }


        /**
         * Scans values(), which builds a new array on each call, and returns the first constant
         * whose code matches, or null if none does. Example: 9 gives FOOD and 2 gives null, so
         * callers must check for null.
         */
        public static PduTypeEnum fromTypeValue(int typeValue) {
            PduTypeEnum result = null;
            PduTypeEnum[] ptes = values();
            for (PduTypeEnum pte : ptes) {
                if (pte.getType() == typeValue) {
                    result = pte;
                    break;
                }
            }
            return result;
        }


        @Override
        public String toString() {
            return "PduTypeEnum{" + "type=" + type + ", desc='" + desc + '\'' + '}';
        }
    }

    /**
     * FOOD here carries code 4 while PduTypeEnum.FOOD carries 9, so a code must be resolved
     * through the enum it belongs to.
     */
    public enum ItemTypeEnum {
        SCENIC(1, "景点"), HOTEL(2, "酒店"), SHOPPING(3, "购物"),
        FOOD(4, "美食"), AIRPORT(5, "机场"), RAILWAY_STATION(6, "火车站"),
        SHOPPING_AREA(7, "商圈"), ENTERTAINMENT(8, "娱乐"), MERCHANT(11, "商户"),
        INFORMATION(12, "资讯"), TRIP_ACTIVITY(20,"线路活动"),
        TRIP_PDU(30,"线路产品"),TRIP_PDU_NOSALE(31,"不可售线路产品"),SCENTIC_TICKET(41, "景点门票"),
        ACTIVITY(42, "特色活动"),FOOD_TICKET(43, "餐厅套餐"),CHARTER_CAR(44, "包车"),PICKUP(45, "接送机"),
        ENTERTAINMENT_TICKET(46, "休闲娱乐"),WIFI(47,"WIFI");

        private int type;
        private String desc;

        ItemTypeEnum(int type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }


        /**
         * Same scan as PduTypeEnum.fromTypeValue: 41 gives SCENTIC_TICKET, while 9 or 10 give null
         * because this enum does not use those codes.
         */
        public static ItemTypeEnum fromTypeValue(int typeValue) {
            ItemTypeEnum result = null;
            ItemTypeEnum[] ites = values();
            for (ItemTypeEnum ite : ites) {
                if (ite.getType() == typeValue) {
                    result = ite;
                    break;
                }
            }
            return result;
        }


        /**
         * Because toString is overridden, string concatenation prints the code and label rather
         * than the constant name; use name() when the constant name is needed.
         */
        @Override
        public String toString() {
            return "ItemTypeEnum{" + "type=" + type + ", desc='" + desc + '\'' + '}';
        }
    }


}
