/*
 * Maps a geocoding reply and pulls a country and a city name out of it. getCountryAndCity first
 * picks, among results whose types match exactly, the first city-like, country and
 * first-level-area result, then reads the long_name of the matching component inside each one; a
 * name that is not found stays an empty string.
 */
package cn.veldero.trip.entity;

import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.List;

public class GoogleGeocodeResult extends BaseSerializableEntity {
	public List<GoogleGeocodeAddressResult> results;
	/**
	 * Compared case-insensitively with "ok"; any other value, null included, yields two empty
	 * names.
	 */
	public String status	;

	/**
	 * 获取国家和城市名
	 */
	public String[] getCountryAndCity() {
		// area is filled only for the debug log; the returned array holds country at index 0 and
		// city at index 1.
		String country = "", city = "", area = "";
		GoogleGeocodeAddressResult cityResult = null;
		GoogleGeocodeAddressResult areaResult = null;
		GoogleGeocodeAddressResult countryResult = null;
		if ("ok".equalsIgnoreCase(status)) {
			if (!ValidationUtils.isEmpty2(results)) {
				for (GoogleGeocodeAddressResult re : results) {
					// types must be exactly these two entries; a result with a third type such as
					// sublocality is not taken.
					if (!ValidationUtils.isEmpty2(re.types)
							&& re.types.size() == 2
							&& re.types.contains("locality")
							&& re.types.contains("political")
							&& cityResult == null) {
						cityResult = re;
					} else if (!ValidationUtils.isEmpty2(re.types)
							&& re.types.size() == 1
							&& re.types.contains("postal_code")
							&& cityResult == null) {
						// A lone postal_code result becomes the city source when no locality
						// result came earlier, e.g. results [postal_code, locality+political] make
						// the postal-code result the city source.
						cityResult = re;
					} else if (!ValidationUtils.isEmpty2(re.types)
							&& re.types.size() == 2
							&& re.types.contains("country")
							&& re.types.contains("political")
							&& countryResult == null) {
						// The country name is still looked up inside this result's
						// address_components, not taken from formatted_address.
						countryResult = re;
					}
					else if (!ValidationUtils.isEmpty2(re.types)
							&& re.types.size() == 2
							&& re.types.contains("administrative_area_level_1")
							&& re.types.contains("political")
					        && areaResult == null) {
						areaResult = re;
					}
				}
				if (countryResult != null) {
					List<GoogleGeocodeAddressComponent> addresses = countryResult.address_components;
					if (!ValidationUtils.isEmpty2(addresses)) {
						for (GoogleGeocodeAddressComponent re : addresses) {
							// Only the first component with exactly country and political is used;
							// the break ignores any later ones.
							if (!ValidationUtils.isEmpty2(re.types)
									&& re.types.size() == 2
									&& re.types.contains("country")
									&& re.types.contains("political")) {
								country = re.long_name;
								break;
							}
						}
					}
				}
				if (areaResult != null) {
					List<GoogleGeocodeAddressComponent> addresses = areaResult.address_components;
					if (!ValidationUtils.isEmpty2(addresses)) {
						for (GoogleGeocodeAddressComponent re : addresses) {
							if (!ValidationUtils.isEmpty2(re.types)
									&& re.types.size() == 2
									&& re.types.contains("administrative_area_level_1")
									&& re.types.contains("political")) {
								area = re.long_name;
								break;
							}
						}
					}
				}
				// When cityResult is a postal-code result, its components are scanned for
				// locality+political too, so the city can still be found there; if none matches,
				// city stays empty.
				if (cityResult != null) {
					List<GoogleGeocodeAddressComponent> addresses = cityResult.address_components;
					if (!ValidationUtils.isEmpty2(addresses)) {
						for (GoogleGeocodeAddressComponent re : addresses) {
							if (!ValidationUtils.isEmpty2(re.types)
									&& re.types.size() == 2
									&& re.types.contains("locality")
									&& re.types.contains("political")) {
								city = re.long_name;
								break;
							}
						}
					}
				}
			}
		}
		LogUtils.logDebug("country:" + country  + "  area:" + area + "  city:" + city);
		return new String[] { country, city };
	}

	/**
	 * One geocoding result; its types decide which role it can fill in getCountryAndCity.
	 */
	public static class GoogleGeocodeAddressResult extends BaseSerializableEntity {
		/**
		 * address_components : [{"long_name":"Shunyi District","short_name":"Shunyi District","types":["political","sublocality","sublocality_level_1"]},{"long_name":"Beijing","short_name":"Beijing","types":["locality","political"]},{"long_name":"Beijing Municipality","short_name":"Beijing Municipality","types":["administrative_area_level_1","political"]},{"long_name":"China","short_name":"CN","types":["country","political"]}]
		 * formatted_address : Shunyi District, Beijing, China
		 * place_id : ChIJEY-NA8Qv8TURm8KZyMnkUuc
		 * types : ["political","sublocality","sublocality_level_1"]
		 */

		public List<GoogleGeocodeAddressComponent> address_components;
		public String formatted_address;
		public String place_id;
		public List<String> types;

	}

	/**
	 * One named piece of an address; long_name is the value getCountryAndCity returns.
	 */
	public static class GoogleGeocodeAddressComponent extends BaseSerializableEntity {
		/**
		 * long_name : Shunyi District
		 * short_name : Shunyi District
		 * types : ["political","sublocality","sublocality_level_1"]
		 */

		public String long_name;
		public String short_name;
		public List<String> types;

	}
}
