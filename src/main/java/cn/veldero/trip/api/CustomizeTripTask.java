/*
 * Submits a custom-trip request. The constructor stores eighteen string values exactly as
 * TripService.userCustomizeTrip passes them. work copies each one under its snake_case key into a
 * CustomizeTrip entity, then calls TaskWorkCache.loadData with the flag false and the entity's
 * cache key. Nothing is returned to the callback.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.TaskWorkCache;
import cn.veldero.trip.entity.jsonentity.CustomizeTrip;

class CustomizeTripTask implements TaskManager.TaskWorker<Void, Void> {

    final TripService tripService;
    final String user_id;
    final String user_token;
    final String setout_date;
    final String traveller_num;
    final String trip_days;
    final String has_child;
    final String has_baby;
    final String has_oldman;
    final String to_country;
    final String to_city;
    final String to_other;
    final String from_city;
    final String type_hotel;
    final String type_trip_feature;
    final String type_hobbies;
    final String contact_person;
    final String contact_tel;
    final String price_range;

    /**
     * Every argument after tripService is a String, so the compiler cannot catch two swapped
     * values. The order here must match the call in TripService.userCustomizeTrip position by
     * position.
     */
    CustomizeTripTask(TripService tripService, String user_id, String user_token, String setout_date, String traveller_num, String trip_days, String has_child, String has_baby, String has_oldman, String to_country, String to_city, String to_other, String from_city, String type_hotel, String type_trip_feature, String type_hobbies, String contact_person, String contact_tel, String price_range) {
        this.tripService = tripService;
        this.user_id = user_id;
        this.user_token = user_token;
        this.setout_date = setout_date;
        this.traveller_num = traveller_num;
        this.trip_days = trip_days;
        this.has_child = has_child;
        this.has_baby = has_baby;
        this.has_oldman = has_oldman;
        this.to_country = to_country;
        this.to_city = to_city;
        this.to_other = to_other;
        this.from_city = from_city;
        this.type_hotel = type_hotel;
        this.type_trip_feature = type_trip_feature;
        this.type_hobbies = type_hobbies;
        this.contact_person = contact_person;
        this.contact_tel = contact_tel;
        this.price_range = price_range;
    }

    /**
     * Values are sent as given, with no parsing. Flags such as has_child and counts such as
     * traveller_num reach the request in whatever string form the caller chose. The response
     * entity from loadData is dropped, and null is returned because Void has no instances.
     */
    @Override
    public Void work(Void... params) throws BaseException {
        CustomizeTrip customizeTrip = new CustomizeTrip();
        customizeTrip.addParam("user_id", user_id);
        customizeTrip.addParam("user_token", user_token);
        customizeTrip.addParam("setout_date", setout_date);
        customizeTrip.addParam("traveller_num", traveller_num);
        customizeTrip.addParam("trip_days", trip_days);
        customizeTrip.addParam("has_child", has_child);
        customizeTrip.addParam("has_baby", has_baby);
        customizeTrip.addParam("has_oldman", has_oldman);
        customizeTrip.addParam("to_country", to_country);
        customizeTrip.addParam("to_city", to_city);
        customizeTrip.addParam("to_other", to_other);
        customizeTrip.addParam("from_city", from_city);
        customizeTrip.addParam("type_hotel", type_hotel);
        customizeTrip.addParam("type_trip_feature", type_trip_feature);
        customizeTrip.addParam("type_hobbies", type_hobbies);
        customizeTrip.addParam("contact_person", contact_person);
        customizeTrip.addParam("contact_tel", contact_tel);
        customizeTrip.addParam("price_range", price_range);
        // The same entity supplies both the request params and the cache key, through
        // getReqMapParam and getCacheKey. Both are read only after all eighteen params have been
        // added.
        TaskWorkCache<CustomizeTrip> dataAccess = new TaskWorkCache<CustomizeTrip>(customizeTrip);
        dataAccess.loadData(customizeTrip.getReqMapParam(), false, customizeTrip.getCacheKey());
        return null;
    }
}
