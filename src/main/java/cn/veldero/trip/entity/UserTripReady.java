/*
 * Serializable container that splits trip-preparation data into five lists: cities, flights,
 * hotels, info items and common items.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程准备信息
 */
public class UserTripReady extends BaseSerializableEntity {
    /**
     * This field is declared as ArrayList, while the other four lists use the List interface.
     */
    public ArrayList<TripReadyCityInfo> trip_ready_city_list;
    public List<TripReadyFlightInfo> trip_ready_flight_list;
    public List<TripReadyHotelInfo> trip_ready_hotel_list;
    public List<TripReadyInfo> trip_ready_info_list;
    public List<TripReadyComm> trip_ready_list;
}
