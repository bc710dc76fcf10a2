/*
 * Read-only serializable root of one weather answer, each part its own bean. Every getter returns
 * its field directly, so a part that was never set comes back null.
 */
package cn.veldero.trip.entity.weather;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

/**
 * 天气预报的一个 channel：链接（含城市 woeid）、天气项、日出日落、单位和风
 */
public class WeatherInfo extends BaseSerializableEntity {

    /**
     * The link is kept whole; nothing here takes an id out of it.
     */
    private String link;
    private Item item;
    private Astronomy astronomy;
    private Units units;
    private Wind wind;

    public String getLink() {
        return link;
    }

    public Item getItem() {
        return item;
    }

    public Astronomy getAstronomy() {
        return astronomy;
    }

    public Units getUnits() {
        return units;
    }

    public Wind getWind() {
        return wind;
    }
}
