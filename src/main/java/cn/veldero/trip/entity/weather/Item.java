/*
 * Serializable weather item that pairs the current condition with one forecast day. Item and both
 * nested classes expose only getters, so their values arrive already set and stay as text.
 */
package cn.veldero.trip.entity.weather;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 天气项：当前状况和一天的预报，数值均为文本（华氏度、天气代码）
 */
public class Item extends BaseSerializableEntity {

    private Condition condition;
    private Forecast forecast;

    public Condition getCondition() {
        return condition;
    }

    public Forecast getForecast() {
        return forecast;
    }

    /**
     * Only the current temperature is kept from the condition.
     */
    public static class Condition extends BaseSerializableEntity {
        private String temp;

        public String getTemp() {
            return temp;
        }
    }

    public static class Forecast extends BaseSerializableEntity {
        // 英文星期缩写，如 "Mon"
        private String day;
        /**
         * The code stays a string; nothing here maps it to a picture or a word.
         */
        private String code;
        private String high;
        private String low;

        public String getDay() {
            return day;
        }

        public String getCode() {
            return code;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }
    }
}
