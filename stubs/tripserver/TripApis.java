/*
 * Part of the stand-in for the app's trip server (see TripServer): what each interface name (sid)
 * that the app's api classes send answers, as one table over the data in memory. Reads filter by
 * the request's params and page; writes change the data; bad input gets an error code.
 */
package tripserver;

import static tripserver.TripServer.E_BAD_INPUT;
import static tripserver.TripServer.E_NOT_FOUND;
import static tripserver.TripServer.E_PASSWORD;
import static tripserver.TripServer.E_THIRD_UNBOUND;
import static tripserver.TripServer.array;
import static tripserver.TripServer.copy;
import static tripserver.TripServer.i;
import static tripserver.TripServer.matches;
import static tripserver.TripServer.obj;
import static tripserver.TripServer.s;
import static tripserver.TripServer.today;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import cn.veldero.trip.app.AppConfig;
import tripserver.TripServer.Fail;

final class TripApis {

	interface Api {
		/** The data of the answer, or null for an answer without data. */
		JsonElement answer(Req q);
	}

	/** Order statuses of finished orders (cancelled, done, commented); the rest are current. */
	private static final List<Integer> ORDER_HISTORY = Arrays.asList(6, 7, 8);
	/** Search groups of places by type: scenic, shopping, food, entertainment. */
	private static final int[] POI_TYPES = {1, 3, 4, 8};
	private static final String[] POI_TYPE_NAMES = {"景点", "购物", "美食", "娱乐"};
	/** Where a target id (of a favourite, comment, trip file...) is looked up: table, id, title, text. */
	private static final String[][] TARGETS = {{"products", "pdu_id", "pdu_name", "subhead"},
			{"places", "uuid", "name_ch", "recommend_reason"}, {"agc_pdus", "uuid", "name_ch", "feature"},
			{"cities", "id", "name", "label1"}, {"countries", "id", "name", "label1"}};

	private final TripServer t;
	private final Map<String, Api> apis = new HashMap<String, Api>();

	TripApis(TripServer t) {
		this.t = t;

		// ---- account: passwords and account names arrive DES-encrypted, as the app sends them
		on("account_userlogin", q -> {
			JsonObject u = account(q.s("name"));
			if (u == null || !s(u, "password").equals(q.s("password"))) {
				throw new Fail(E_PASSWORD, "账号或密码错误");
			}
			return login(u);
		});
		on("account_sendcode4login", q -> sendCode(q, Boolean.TRUE));
		on("account_sendcode4findpwd", q -> sendCode(q, Boolean.TRUE));
		on("account_sendcode4register", q -> sendCode(q, Boolean.FALSE));
		on("account_sendcode4thirdpartregister", q -> sendCode(q, null));
		on("account_sendcode4rebindphone", q -> {
			q.user();
			return sendCode(q, Boolean.FALSE);
		});
		on("account_userloginbycode", q -> {
			String phone = t.phone(q.s("mobile_phone"));
			t.checkCode(phone, q.s("code"));
			return login(byPhone(phone));
		});
		on("account_checkcode4findpwd", q -> {
			String phone = t.phone(q.s("mobile_phone"));
			t.checkCode(phone, q.s("code"));
			JsonObject u = byPhone(phone);
			login(u);
			return obj("user_id", s(u, "uuid"), "user_token", s(u, "token"));
		});
		on("account_checkcode4register", q -> {
			String phone = t.phone(q.s("mobile_phone"));
			t.checkCode(phone, q.s("code"));
			t.verified.add(phone);
			return obj("user_id", "", "user_token", "");
		});
		on("account_userregister", q -> {
			String phone = verifiedPhone(q.s("user_name"));
			if (userByPhone(phone) != null) {
				throw new Fail(E_BAD_INPUT, "该手机号已注册");
			}
			return login(newUser(phone, q.s("password"), q.s("nick_name"), ""));
		});
		on("account_setpwd", q -> {
			q.user().addProperty("password", q.need("pwd_new"));
			return null;
		});
		// The app sends the old and the new password under the same unnamed key, so only the
		// new one arrives.
		on("account_resetpwd", q -> {
			q.user().addProperty("password", q.need(""));
			return null;
		});
		on("account_thirdpartlogin", q -> {
			JsonObject u = byBind(q.s("tp_code"), q.s("tp_user_id"));
			if (u == null) {
				throw new Fail(E_THIRD_UNBOUND, "该账号尚未注册");
			}
			return login(u);
		});
		on("account_userregisterbindthirdpart", q -> {
			String phone = verifiedPhone(q.s("account_name"));
			JsonObject u = userByPhone(phone);
			if (u == null) {
				u = newUser(phone, "", q.s("tp_nick_name"), q.s("tp_avatar"));
			}
			bind(u, q.i("tp_code"), q);
			return login(u);
		});
		on("account_authbind", q -> {
			JsonObject u = q.user();
			bind(u, q.i("code"), q);
			return obj("list", u.get("third_party_account_list"));
		});
		// The IM (stand-in) takes the token as the user's id.
		on("account_usergetrctoken", q -> obj("data", s(t.find("users", "uuid", q.need("str_param")), "uuid")));
		on("account_getrcuser", q -> {
			JsonObject u = t.find("users", "uuid", q.need("str_param"));
			return obj("userId", s(u, "uuid"), "name", s(u, "nick_name"), "portraitUri", s(u, "avatar"));
		});

		// ---- user
		on("user_getuserinfo", q -> userOut(q.user()));
		on("user_updateuserinfo", q -> {
			JsonObject u = q.user();
			String nick = q.s("nick_name");
			if ("1".equals(q.s("check_nick_name")) && !t.rows("users", r -> r != u && s(r, "nick_name").equals(nick)).isEmpty()) {
				throw new Fail(E_BAD_INPUT, "昵称已被使用");
			}
			set(u, q, "nick_name", "real_name", "mobile_phone", "email", "sex", "birthday");
			return userOut(u);
		});
		on("user_updateuseravadar", q -> {
			JsonObject u = q.user();
			if (q.files.isEmpty()) {
				throw new Fail(E_BAD_INPUT, "图片为空");
			}
			u.addProperty("avatar", q.files.get(0));
			return obj("data", s(u, "avatar"));
		});
		on("user_rebindmphone", q -> {
			JsonObject u = q.user();
			String phone = t.phone(q.s("new_phone"));
			t.checkCode(phone, q.s("code"));
			// An account named by its phone is named by the new one, so the old one reaches it no more.
			if (s(u, "user_name").equals(s(u, "mobile_phone"))) {
				u.addProperty("user_name", phone);
			}
			u.addProperty("mobile_phone", phone);
			return userOut(u);
		});
		owned("addresses", "user_getcommaddress", "user_addcommaddress", "user_editcommaddress", "user_delcommaddress",
				"receiver_name", "mobile_phone", "addr_district", "addr_detail", "zip");
		owned("travellers", "user_getcommtraveller", "user_addcommtraveller", "user_editcommtraveller", "user_delcommperson",
				"name_zh", "name_en_last", "name_en_first", "sex", "birthday_str", "passport_no", "passport_period_str",
				"nationality", "mobile_phone");
		owned("invoices", "user_getcomminvoice", "user_addcomminvoice", "user_editcomminvoice", "user_delcomminvoice",
				"title");

		// ---- favourites and their tags (categories)
		on("user_getusercollectcate", q -> obj("list", array(cates(q))));
		on("user_addcollectcate", q -> {
			newCate(q, q.need("cate_name"));
			return null;
		});
		on("user_deletecollectcate", q -> {
			JsonObject cate = q.own("collect_cates", "id", q.need("id"));
			t.remove("collect_cates", cate);
			for (JsonObject c : t.rows("collects", r -> s(r, "cate_id").equals(s(cate, "id")))) {
				t.remove("collects", c);
			}
			return null;
		});
		on("user_collect2cate", q -> collect(q, q.own("collect_cates", "id", q.need("cate_id"))));
		on("user_collect2newcate", q -> collect(q, newCate(q, q.need("cate_name"))));
		on("user_deletecollect", q -> {
			t.remove("collects", q.own("collects", "id", q.need("id")));
			return null;
		});
		on("user_getusercollectsbytags", q -> q.page(filter(q.mine("collects"),
				r -> q.s("tags_id").isEmpty() || s(r, "cate_id").equals(q.s("tags_id")))));

		// ---- comments
		on("trip_getcommentlist", q -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject r : t.rows("comments", r -> s(r, "target_id").equals(q.s("target_id"))
					&& (q.s("target_type").isEmpty() || s(r, "target_type").equals(q.s("target_type"))))) {
				JsonObject c = copy(r, "recommended_by");
				c.addProperty("has_recommend", r.getAsJsonArray("recommended_by").contains(new JsonPrimitive(q.s("user_id"))) ? 1 : 0);
				list.add(c);
			}
			return q.page(list);
		});
		on("trip_commentsubmit", q -> {
			JsonObject u = q.user();
			target(q.need("target_id"));
			t.add("comments", obj("id", t.newId(), "target_id", q.s("target_id"), "target_type", q.i("target_type"),
					"user_id", s(u, "uuid"), "user_name", s(u, "nick_name"), "user_avatar", s(u, "avatar"),
					"grade", q.i("grade"), "comment", q.need("comment"), "date", today(), "recommend_count", 0,
					"recommended_by", new JsonArray(), "img_urls", array(q.files.stream().map(JsonPrimitive::new).toList())));
			return null;
		});
		on("trip_recommendcomment", q -> {
			JsonPrimitive uid = new JsonPrimitive(s(q.user(), "uuid"));
			JsonObject c = t.find("comments", "id", q.need("comment_id"));
			JsonArray by = c.getAsJsonArray("recommended_by");
			if (!by.contains(uid)) {
				by.add(uid);
				c.addProperty("recommend_count", by.size());
			}
			return null;
		});

		// ---- destinations, places and search
		on("district_getdestinationindex", q -> obj("hot_country_list", array(t.rows("countries", r -> i(r, "hot") == 1)),
				"other_continent_country_list", byContinent("country_list", t.rows("countries"))));
		on("district_getconsumeindex", q -> obj("hot_city_list", array(t.rows("cities", r -> i(r, "hot") == 1)),
				"other_city_list", byContinent("city_list", t.rows("cities"))));
		on("destination_getdestinationpoilist", q -> q.page(t.rows("places",
				r -> s(r, "city_id").equals(q.s("target_id")) || s(r, "country_id").equals(q.s("target_id")))));
		on("search_searchcitylistbyname", q -> obj("list", array(t.rows("cities", r -> matches(r, q.s("str_param"), "name")))));
		on("search_homesearchinfo", q -> {
			JsonArray list = new JsonArray();
			for (int type = 1; type <= 3; type++) {
				JsonObject group = searchGroup(type, q.s("str_param"), 3);
				if (group.getAsJsonArray("searchContent").size() > 0) {
					list.add(group);
				}
			}
			return obj("list", list);
		});
		on("search_homemoredistrictsearchlist", q -> searchGroup(1, q.s("str_param"), 0));
		on("search_homemorepdusearchlist", q -> searchGroup(2, q.s("str_param"), 0));
		on("search_homemoreagcpdusearchlist", q -> searchGroup(3, q.s("str_param"), 0));
		on("search_searchpoinearbykey", q -> {
			JsonArray list = new JsonArray();
			for (int type : POI_TYPES) {
				JsonObject group = poiGroup(type, q.s("key"), 3);
				if (group.getAsJsonArray("searchContent").size() > 0) {
					list.add(group);
				}
			}
			return obj("list", list);
		});
		on("search_searchmorepoinearbykeytype", q -> poiGroup(q.i("type"), q.s("key"), 0));
		on("trip_searchpoinearby", this::nearby);
		// The paged search's distance ("1") is no radius: it lists every place, nearest first.
		on("trip_searchpoinearbybypage", q -> {
			q.param.remove("distance");
			return nearby(q);
		});
		on("trip_searchpoinearbykey", this::nearby);
		on("district_getdistrictinformationlistbypage", q -> q.page(infos(q.s("dis_id"), q.s("key"))));
		on("district_districtinformationlistbypagebyid", q -> q.page(infos(q.s("id"), "")));
		on("information_getlibunitinformationlistbypage", q -> q.page(infos(q.s("str_param"), "")));
		on("information_getairportinformationlistbypage", q -> q.page(infos(q.s("str_param"), "")));

		// ---- products and prices
		on("product_pduhomelist", q -> {
			JsonObject page = q.page(t.rows("subjects"));
			page.add("extobj", obj("activity", t.table("activities")));
			return page;
		});
		on("product_getpdubysubject", q -> q.page(products(r -> s(r, "subject_id").equals(q.s("subject_id")))));
		on("product_getpdulistbycountryidbypage", q -> q.page(products(r -> s(r, "country_id").equals(q.s("str_param")))));
		on("usertripschedule_gethomepage4adduserschedule", q -> {
			JsonObject page = q.page(products(r -> true));
			JsonArray hot = new JsonArray();
			for (JsonObject c : t.rows("countries", r -> i(r, "hot") == 1)) {
				hot.add(obj("districtId", s(c, "id"), "name", s(c, "name"), "label1", s(c, "label1"), "img_cover", s(c, "img_cover")));
			}
			page.add("extobj", obj("hotCountryList", hot));
			return page;
		});
		on("usertripschedule_searchpdubykeyword4adduserschedule", q -> q.page(products(
				r -> matches(r, q.s("str_param"), "pdu_name", "subhead", "feature", "tags_name"))));
		on("product_getpduprice", q -> {
			JsonObject p = t.find("products", "pdu_id", q.need("str_param"));
			JsonArray prices = p.getAsJsonArray("prices");
			return obj("price_list", prices, "start_date", firstDate(prices), "end_date", lastDate(prices),
					"des_child_cost", s(p, "des_child_cost"));
		});
		on("order_gettrippduinfo4order", q -> {
			JsonObject p = t.find("products", "pdu_id", q.need("pdu_id"));
			JsonObject price = priceOn(p.getAsJsonArray("prices"), q.need("book_date"));
			return obj("price_adult", i(price, "price"), "price_child", i(p, "price_child"),
					"single_room_fee", i(p, "single_room_fee"), "visa_list", p.get("visa_list"), "insure_list", p.get("insure_list"));
		});
		on("district_getdistrictagcpdulistbypage", q -> q.page(agcPdus(r -> (s(r, "city_id").equals(q.s("target_id"))
				|| s(r, "country_id").equals(q.s("target_id"))) && (q.i("target_type") == 0 || i(r, "type") == q.i("target_type")))));
		on("order_getagcpduitemlistbyagcpduid", q -> obj("item_list", items(t.find("agc_pdus", "uuid", q.need("id")))));
		on("order_getagcpduprice", q -> {
			JsonObject item = item(q.need("agc_pdu_item_id"));
			JsonArray prices = item.getAsJsonArray("prices");
			return obj("name", s(item, "name"), "start_date", firstDate(prices), "end_date", lastDate(prices), "price_list", prices);
		});
		on("agency_getagencyinfo", q -> {
			JsonObject a = copy(t.find("agencies", "uuid", q.need("agc_id")), "sale_id", "sale_name");
			a.add("pdu_list", array(products(r -> s(r, "agc_id").equals(s(a, "uuid")))));
			return a;
		});
		on("message_getagentsales", q -> {
			q.user();
			JsonObject a = agencyOf(q.need("id"));
			return obj("sale_id", s(a, "sale_id"), "sale_name", s(a, "sale_name"));
		});

		// ---- orders
		on("order_submitorder4trippdu", q -> {
			JsonObject p = t.find("products", "pdu_id", q.need("pdu_id"));
			JsonObject price = priceOn(p.getAsJsonArray("prices"), q.need("start_date"));
			int adults = q.i("adult_num"), children = q.i("child_num");
			if (adults + children <= 0) {
				throw new Fail(E_BAD_INPUT, "请选择出行人数");
			}
			int total = adults * i(price, "price") + children * i(p, "price_child") + q.i("single_room_num") * i(p, "single_room_fee")
					+ extras(p.getAsJsonArray("insure_list"), q.s("insure_selected")) + extras(p.getAsJsonArray("visa_list"), q.s("visa_selected"));
			return submit(q, price, 1, s(p, "pdu_id"), s(p, "pdu_name"), s(p, "img_cover"), total,
					"成人 x" + adults + (children > 0 ? " 儿童 x" + children : ""));
		});
		on("order_submitorder4scenicticketpdu", q -> submitAgc(q, 5));
		on("order_submitorder4activitypdu", q -> submitAgc(q, 8));
		on("order_submitorder4foodpdu", q -> submitAgc(q, 9));
		on("order_submitorder4drivershuttlepdu", q -> submitAgc(q, 10));
		on("order_submitorder4airportshuttlepdu", q -> submitAgc(q, 11));
		on("order_submitorder4entertainmentpdu", q -> submitAgc(q, 12));
		on("order_getordersnow", q -> q.page(filter(q.mine("orders"), r -> !ORDER_HISTORY.contains(i(r, "order_status")))));
		on("order_getordershis", q -> q.page(filter(q.mine("orders"), r -> ORDER_HISTORY.contains(i(r, "order_status")))));
		on("order_cancelorder", q -> {
			JsonObject o = q.own("orders", "order_id", q.need("order_id"));
			if (i(o, "order_status") != 1 && i(o, "order_status") != 2) {
				throw new Fail(E_BAD_INPUT, "订单当前状态不能取消");
			}
			o.addProperty("order_status", 6);
			return null;
		});
		on("order_getorderdetail4commpdu", q -> orderDetail(q.own("orders", "order_id", q.need("order_id"))));
		on("order_getorderdetail4trippdu", q -> orderDetail(q.own("orders", "order_id", q.need("order_id"))));
		on("order_orderalipay", q -> {
			JsonObject o = q.own("orders", "order_id", q.need("order_id"));
			if (i(o, "order_status") != 2 && i(o, "order_status") != 3) {
				throw new Fail(E_BAD_INPUT, "订单无需支付");
			}
			int fee = i(o, "need_pay") - i(o, "payed");
			return obj("orderString", "out_trade_no=" + s(o, "order_sn") + "&total_fee=" + fee, "orderPay_uuid", t.newId(),
					"fee", fee, "publicKey", "");
		});
		for (String sid : new String[] {"usertripschedule_getorderinfoactivity", "usertripschedule_getorderinfoairportshuttle",
				"usertripschedule_getorderinfodrivershuttle", "usertripschedule_getorderinfo4agcpoipduorder",
				"usertripschedule_getorderinfoscenicticket"}) {
			on(sid, q -> itemOrder(q.own("orders", "order_id", q.id())));
		}

		// ---- the user's trips (schedules) and trip guides
		on("usertripschedule_getuserschedulecurrentbypage", q -> q.page(filter(q.mine("schedules"), r -> !past(r))));
		on("usertripschedule_getuserschedulehistorybypage", q -> q.page(filter(q.mine("schedules"), this::past)));
		on("usertripschedule_importtrip2myschedule", q -> {
			JsonObject u = q.user();
			JsonObject p = t.find("products", "pdu_id", q.need("pdu_id"));
			t.add("schedules", obj("id", t.newId(), "user_id", s(u, "uuid"), "target_id", s(p, "pdu_id"), "target_type", 1,
					"target_sub_type", 0, "target_sub_type_str", "", "img", s(p, "img_cover"), "order_sn", "",
					"pdu_id", s(p, "pdu_id"), "title", s(p, "pdu_name"), "date", q.s("date"), "date_info", q.s("date"),
					"import_type", 1, "import_type_str", "导入", "label_1", ""));
			return null;
		});
		on("usertripschedule_delfrommyschedule", q -> {
			t.remove("schedules", q.own("schedules", "id", q.need("id")));
			return null;
		});
		on("usertripschedule_setdate4myschedule", q -> {
			JsonObject sch = q.own("schedules", "id", q.need("id"));
			sch.addProperty("date", q.need("date"));
			sch.addProperty("date_info", q.need("date"));
			return null;
		});
		on("usertripschedule_usersharetrip", q -> {
			JsonObject sch = copy(q.own("schedules", "id", q.need("user_trip_id")));
			JsonObject to = userByPhone(q.need("phone"));
			if (to == null) {
				throw new Fail(E_NOT_FOUND, "该手机号未注册");
			}
			sch.addProperty("id", t.newId());
			sch.addProperty("user_id", s(to, "uuid"));
			t.add("schedules", sch);
			return null;
		});
		on("usertripschedule_getuseragcpdubydate", q -> obj("list", array(filter(q.mine("schedules"),
				r -> s(r, "date").equals(q.s("date"))))));
		on("trip_getpdutripguide", q -> guide(t.find("products", "pdu_id", q.need("")), "", ""));
		on("usertripschedule_getusertripguide", q -> {
			JsonObject sch = q.own("schedules", "id", q.need(""));
			return guide(t.find("products", "pdu_id", s(sch, "pdu_id")), s(sch, "date"), s(sch, "id"));
		});
		on("trip_getpdutripdailyrecommendpoi", q -> q.page(recommend(t.find("products", "pdu_id", q.need("")), q.i("day_order"))));
		on("trip_getusertripdailyrecommendpoi", q -> q.page(recommend(trip(q.need("user_trip_id")), q.i("day_order"))));
		on("trip_gettripcontactinfo", q -> {
			JsonArray infos = new JsonArray();
			for (JsonObject day : rows(trip(q.need("id")).getAsJsonArray("days"))) {
				JsonObject c = t.find("countries", "id", s(t.find("cities", "id", s(day, "city_id")), "country_id"));
				JsonObject info = obj("country_name", s(c, "name"), "tel_embassy", s(c, "tel_embassy"), "tel_police", s(c, "tel_police"));
				if (!infos.contains(info)) {
					infos.add(info);
				}
			}
			return obj("service_tel", s(t.db, "service_tel"), "countryContactInfos", infos);
		});
		on("trip_previewtripfile", q -> {
			trip(q.need("trip_id"));
			return obj("urlPath", t.url() + "files/" + q.s("trip_id") + "." + q.s("file_type"), "localPath", "");
		});
		// The mail of a trip's file is kept as sent: the user, the trip, the address and the file's type.
		on("trip_buildtripfile", q -> {
			q.user();
			trip(q.need("trip_id"));
			q.need("email");
			t.add("sent_trip_files", params(q));
			return null;
		});
		on("trip_gettriptraininfo", q -> t.find("trains", "id", q.need("str_param")));
		on("trip_usergettriptraininfo", q -> {
			q.user();
			return t.find("trains", "id", q.need("id"));
		});
		on("user_usercustomtriprequest", q -> {
			q.user();
			q.need("contact_tel");
			t.add("custom_trips", params(q));
			return null;
		});

		// ---- coupons
		on("coupon_getmycouponlistbypage", q -> q.page(q.mine("coupons")));
		on("coupon_getcouponbycode", q -> {
			JsonObject u = q.user();
			String code = q.need("coupon_code");
			List<JsonObject> free = t.rows("coupons", r -> s(r, "code").equals(code) && s(r, "user_id").isEmpty());
			if (free.isEmpty()) {
				throw new Fail(E_NOT_FOUND, "优惠码无效或已被领取");
			}
			free.get(0).addProperty("user_id", s(u, "uuid"));
			free.get(0).addProperty("grab_date", today());
			free.get(0).addProperty("grab_date_str", today());
			return null;
		});
		on("coupon_getcouponlist4order", q -> q.page(suitedCoupons(q, q.i("coupon_type"))));
		on("coupon_getsuitedcouponnum", q -> obj("cash_coupon_num", suitedCoupons(q, 2).size(),
				"discount_coupon_num", suitedCoupons(q, 1).size()));

		// ---- app
		on("system_getversioninfo", q -> t.db.get("version"));
		on("system_feedbackapp", q -> {
			q.need("content");
			t.add("feedbacks", params(q));
			return null;
		});
		on("system_saveuserlocation", q -> {
			t.add("locations", params(q));
			return null;
		});
	}

	JsonElement answer(Req q) {
		Api api = apis.get(q.sid);
		if (api == null) {
			throw new Fail(E_BAD_INPUT, "未知接口：" + q.sid);
		}
		return api.answer(q);
	}

	private void on(String sid, Api api) {
		apis.put(sid, api);
	}

	/** List, add, edit and delete of a table of the user's own rows, keyed by uuid. */
	private void owned(String table, String list, String add, String edit, String delete, String... fields) {
		on(list, q -> q.page(q.mine(table)));
		on(add, q -> {
			q.need(fields[0]);
			JsonObject row = obj("uuid", t.newId(), "user_id", s(q.user(), "uuid"));
			set(row, q, fields);
			t.add(table, row);
			return null;
		});
		on(edit, q -> {
			set(q.own(table, "uuid", q.need("uuid")), q, fields);
			return null;
		});
		on(delete, q -> {
			t.remove(table, q.own(table, "uuid", q.need("id")));
			return null;
		});
	}

	// ------------------------------------------------------------------ accounts

	private JsonObject account(String sent) {
		for (JsonObject u : t.rows("users")) {
			for (String f : new String[] {"mobile_phone", "user_name", "email"}) {
				String v = s(u, f);
				if (!v.isEmpty() && (v.equals(sent) || TripServer.des(v).equals(sent))) {
					return u;
				}
			}
		}
		return null;
	}

	private JsonObject userByPhone(String phone) {
		List<JsonObject> found = t.rows("users", r -> !phone.isEmpty() && s(r, "mobile_phone").equals(phone));
		return found.isEmpty() ? null : found.get(0);
	}

	private JsonObject byPhone(String phone) {
		JsonObject u = userByPhone(phone);
		if (u == null) {
			throw new Fail(E_NOT_FOUND, "该手机号未注册");
		}
		return u;
	}

	/** The phone sent (plain or DES) that a register code was checked for. */
	private String verifiedPhone(String sent) {
		String phone = t.phone(sent);
		if (!t.verified.remove(phone)) {
			throw new Fail(TripServer.E_CODE, "请先验证手机号");
		}
		return phone;
	}

	/** registered: the phone must (TRUE) or must not (FALSE) belong to a user; null: either. */
	private JsonElement sendCode(Req q, Boolean registered) {
		String phone = q.need("str_param");
		boolean known = userByPhone(phone) != null;
		if (Boolean.TRUE.equals(registered) && !known) {
			throw new Fail(E_NOT_FOUND, "该手机号未注册");
		}
		if (Boolean.FALSE.equals(registered) && known) {
			throw new Fail(E_BAD_INPUT, "该手机号已注册");
		}
		t.sendCode(phone);
		return null;
	}

	private JsonObject newUser(String phone, String password, String nick, String avatar) {
		return t.add("users", obj("uuid", t.newId(), "user_name", phone, "mobile_phone", phone, "email", "",
				"password", password, "nick_name", nick, "real_name", "", "sex", 0, "birthday", "", "avatar", avatar,
				"sys_service_uuid", s(t.db, "service_user"), "third_party_account_list", new JsonArray()));
	}

	private JsonObject byBind(String code, String tpUserId) {
		for (JsonObject u : t.rows("users")) {
			for (JsonObject b : rows(u.getAsJsonArray("third_party_account_list"))) {
				if (s(b, "code").equals(code) && s(b, "tp_user_id").equals(tpUserId) && !tpUserId.isEmpty()) {
					return u;
				}
			}
		}
		return null;
	}

	/** Binds a third-party account (tp_user_id, tp_nick_name, tp_avatar) of that code to the user. */
	private void bind(JsonObject u, int code, Req q) {
		if (code < 1 || code > 3) {
			throw new Fail(E_BAD_INPUT, "不支持的账号类型");
		}
		JsonObject owner = byBind(String.valueOf(code), q.need("tp_user_id"));
		if (owner != null && owner != u) {
			throw new Fail(E_BAD_INPUT, "该账号已绑定其他用户");
		}
		JsonArray binds = u.getAsJsonArray("third_party_account_list");
		for (JsonObject b : rows(binds)) {
			if (i(b, "code") == code) {
				binds.remove(b);
			}
		}
		binds.add(obj("code", code, "name", new String[] {"", "微博", "微信", "QQ"}[code],
				"tp_user_id", q.s("tp_user_id"), "tp_nick_name", q.s("tp_nick_name"), "tp_avatar", q.s("tp_avatar"),
				"tp_account", q.s("tp_account"), "is_bind", 1));
	}

	/** Gives the user a new token and answers the user. */
	private JsonObject login(JsonObject u) {
		u.addProperty("token", "tk" + t.newId());
		return userOut(u);
	}

	/** The user as the app reads it (the password as stored: empty for none), with coupon counts and favourite tags. */
	private JsonObject userOut(JsonObject u) {
		JsonObject out = copy(u);
		List<JsonObject> coupons = t.rows("coupons", r -> s(r, "user_id").equals(s(u, "uuid")) && i(r, "used") == 0);
		out.add("fund_account_info", obj("cash_coupon_num", filter(coupons, r -> i(r, "type") == 2).size(),
				"discount_coupon_num", filter(coupons, r -> i(r, "type") == 1).size()));
		JsonArray tags = new JsonArray();
		for (JsonObject c : cates(u)) {
			tags.add(obj("uuid", s(c, "id"), "name", s(c, "name"), "cover_img", s(c, "cover_img"), "total", i(c, "total")));
		}
		out.add("collect_tags_list", tags);
		return out;
	}

	// ------------------------------------------------------------------ favourites

	private List<JsonObject> cates(Req q) {
		return cates(q.user());
	}

	/** The user's favourite categories, each with its count. */
	private List<JsonObject> cates(JsonObject u) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : t.rows("collect_cates", r -> s(r, "user_id").equals(s(u, "uuid")))) {
			JsonObject out = copy(c);
			out.addProperty("total", t.rows("collects", r -> s(r, "cate_id").equals(s(c, "id"))).size());
			list.add(out);
		}
		return list;
	}

	private JsonObject newCate(Req q, String name) {
		if (!filter(q.mine("collect_cates"), r -> s(r, "name").equals(name)).isEmpty()) {
			throw new Fail(E_BAD_INPUT, "分类已存在");
		}
		return t.add("collect_cates", obj("id", t.newId(), "user_id", s(q.user(), "uuid"), "name", name, "cover_img", ""));
	}

	private JsonElement collect(Req q, JsonObject cate) {
		JsonObject target = target(q.need("target_id"));
		if (!filter(q.mine("collects"), r -> s(r, "cate_id").equals(s(cate, "id")) && s(r, "target_id").equals(q.s("target_id"))).isEmpty()) {
			throw new Fail(E_BAD_INPUT, "已收藏");
		}
		t.add("collects", obj("id", t.newId(), "user_id", s(cate, "user_id"), "cate_id", s(cate, "id"), "target_id", q.s("target_id"),
				"type", q.i("type"), "title", s(target, "title"), "content", s(target, "content"), "img", s(target, "img"),
				"collect_date", today(), "show_type", 1, "other", ""));
		return null;
	}

	/** Title, text and image of whatever a target id names, else Fail 203. */
	private JsonObject target(String id) {
		for (String[] k : TARGETS) {
			List<JsonObject> found = t.rows(k[0], r -> s(r, k[1]).equals(id));
			if (!found.isEmpty()) {
				JsonObject r = found.get(0);
				return obj("title", s(r, k[2]), "content", s(r, k[3]), "img", s(r, "img_cover"));
			}
		}
		throw new Fail(E_NOT_FOUND, "数据不存在");
	}

	// ------------------------------------------------------------------ places and search

	/** Rows grouped by continent (a city's is its country's) as [{name, listName: [...]}]. */
	private JsonArray byContinent(String listName, List<JsonObject> rows) {
		Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
		for (JsonObject r : rows) {
			String continent = r.has("continent") ? s(r, "continent") : s(t.find("countries", "id", s(r, "country_id")), "continent");
			groups.computeIfAbsent(continent, k -> new JsonArray()).add(r);
		}
		JsonArray out = new JsonArray();
		for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
			out.add(obj("name", g.getKey(), listName, g.getValue()));
		}
		return out;
	}

	/** Home search groups: 1 destinations (cities 1, countries 2), 2 trips, 3 local products. */
	private JsonObject searchGroup(int type, String keyword, int limit) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		if (type == 1) {
			for (JsonObject c : t.rows("cities", r -> matches(r, keyword, "name"))) {
				items.add(obj("id", s(c, "id"), "name", s(c, "name"), "img_cover", s(c, "img_cover"), "type", 1, "unitid", ""));
			}
			for (JsonObject c : t.rows("countries", r -> matches(r, keyword, "name"))) {
				items.add(obj("id", s(c, "id"), "name", s(c, "name"), "img_cover", s(c, "img_cover"), "type", 2, "unitid", ""));
			}
		} else if (type == 2) {
			for (JsonObject p : products(r -> matches(r, keyword, "pdu_name", "subhead", "tags_name"))) {
				items.add(obj("id", s(p, "pdu_id"), "name", s(p, "pdu_name"), "img_cover", s(p, "img_cover"), "type", i(p, "trip_line_only"),
						"unitid", ""));
			}
		} else {
			for (JsonObject a : agcPdus(r -> matches(r, keyword, "name_ch", "feature"))) {
				items.add(obj("id", s(a, "uuid"), "name", s(a, "name_ch"), "img_cover", s(a, "img_cover"), "type", i(a, "type"),
						"unitid", s(a, "unitid")));
			}
		}
		return group(type, new String[] {"", "目的地", "线路", "当地玩乐"}[type], items, limit);
	}

	/** Places of one type whose names or address hold the keyword, as a search group. */
	private JsonObject poiGroup(int type, String keyword, int limit) {
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject p : t.rows("places", r -> i(r, "type") == type && matches(r, keyword, "name_ch", "name_en", "addr"))) {
			items.add(obj("id", s(p, "uuid"), "name", s(p, "name_ch"), "img_cover", s(p, "img_cover"), "type", type));
		}
		int k = Arrays.stream(POI_TYPES).boxed().toList().indexOf(type);
		return group(type, k < 0 ? "" : POI_TYPE_NAMES[k], items, limit);
	}

	/** {type, name, is_more, searchContent}, cut to limit items (0: all). */
	private static JsonObject group(int type, String name, List<JsonObject> items, int limit) {
		boolean more = limit > 0 && items.size() > limit;
		return obj("type", type, "name", name, "is_more", more ? 1 : 0, "searchContent", array(more ? items.subList(0, limit) : items));
	}

	/**
	 * Places near lat/lon, of type type1 (0: all), holding key, within distance metres (0: any),
	 * nearest first, with their distance and whether user_id keeps them as a favourite.
	 */
	private JsonElement nearby(Req q) {
		double lat = number(q.s("lat")), lon = number(q.s("lon"));
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : t.rows("places", r -> (q.i("type1") == 0 || i(r, "type") == q.i("type1"))
				&& matches(r, q.s("key"), "name_ch", "name_en", "addr"))) {
			long metres = Math.round(metres(lat, lon, number(s(p, "location_lat")), number(s(p, "location_lon"))));
			if (q.i("distance") <= 0 || metres <= q.i("distance")) {
				JsonObject out = copy(p);
				out.addProperty("distance", String.valueOf(metres));
				out.addProperty("is_collect", t.rows("collects", r -> s(r, "user_id").equals(q.s("user_id"))
						&& !q.s("user_id").isEmpty() && s(r, "target_id").equals(s(p, "uuid"))).isEmpty() ? 0 : 1);
				list.add(out);
			}
		}
		list.sort((a, b) -> Long.compare(Long.parseLong(s(a, "distance")), Long.parseLong(s(b, "distance"))));
		return q.page(list);
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private List<JsonObject> infos(String targetId, String keyword) {
		return t.rows("informations", r -> s(r, "target_id").equals(targetId) && matches(r, keyword, "head", "descr", "tags"));
	}

	// ------------------------------------------------------------------ products

	/** Trip products as lists show them (without prices and days). */
	private List<JsonObject> products(Predicate<JsonObject> test) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject p : t.rows("products", test)) {
			list.add(copy(p, "prices", "days", "visa_list", "insure_list"));
		}
		return list;
	}

	private List<JsonObject> agcPdus(Predicate<JsonObject> test) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject a : t.rows("agc_pdus", test)) {
			list.add(copy(a, "items"));
		}
		return list;
	}

	private static JsonArray items(JsonObject agcPdu) {
		JsonArray list = new JsonArray();
		for (JsonObject item : rows(agcPdu.getAsJsonArray("items"))) {
			list.add(copy(item, "prices"));
		}
		return list;
	}

	/** An item of a local product by its id, or null. */
	private JsonObject itemOrNull(String id) {
		for (JsonObject a : t.rows("agc_pdus")) {
			for (JsonObject item : rows(a.getAsJsonArray("items"))) {
				if (s(item, "id").equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	private JsonObject item(String id) {
		JsonObject item = itemOrNull(id);
		if (item == null) {
			throw new Fail(E_NOT_FOUND, "数据不存在");
		}
		return item;
	}

	private JsonObject agcPduOf(JsonObject item) {
		return t.rows("agc_pdus", r -> r.getAsJsonArray("items").contains(item)).get(0);
	}

	/** The agency itself, or the one selling the product of that id. */
	private JsonObject agencyOf(String id) {
		for (String[] k : new String[][] {{"agencies", "uuid"}, {"products", "pdu_id"}, {"agc_pdus", "uuid"}}) {
			List<JsonObject> found = t.rows(k[0], r -> s(r, k[1]).equals(id));
			if (!found.isEmpty()) {
				return k[0].equals("agencies") ? found.get(0) : t.find("agencies", "uuid", s(found.get(0), "agc_id"));
			}
		}
		throw new Fail(E_NOT_FOUND, "数据不存在");
	}

	/** The price row of that date, else Fail 204; a trip product's date is bookable with book_status 1. */
	private static JsonObject priceOn(JsonArray prices, String date) {
		for (JsonObject p : rows(prices)) {
			if (s(p, "date").equals(date)) {
				if (p.has("book_status") && i(p, "book_status") != 1) {
					throw new Fail(E_BAD_INPUT, "该日期已满团");
				}
				return p;
			}
		}
		throw new Fail(E_BAD_INPUT, "所选日期无价格");
	}

	private static String firstDate(JsonArray prices) {
		return prices.size() == 0 ? "" : s(prices.get(0).getAsJsonObject(), "date");
	}

	private static String lastDate(JsonArray prices) {
		return prices.size() == 0 ? "" : s(prices.get(prices.size() - 1).getAsJsonObject(), "date");
	}

	/** The price of the insurances or visas chosen ("uuid-count" pairs joined by "|") from a product's list. */
	private static int extras(JsonArray list, String selected) {
		int total = 0;
		for (String pair : selected.split("\\|")) {
			String[] sel = pair.split("-");
			for (JsonObject e : rows(list)) {
				if (s(e, "uuid").equals(sel[0]) && sel.length > 1) {
					total += i(e, "price") * (int) number(sel[sel.length - 1]);
				}
			}
		}
		return total;
	}

	// ------------------------------------------------------------------ orders

	/**
	 * A local-product order: agc_pdu_id (or pdu_id) names the product or its item, and the
	 * selection ("id-count") the item and how many; priced on use_date, or on each day from
	 * use_date to end_date (a charter car).
	 */
	private JsonElement submitAgc(Req q, int orderType) {
		String pduId = q.s("agc_pdu_id").isEmpty() ? q.s("pdu_id") : q.s("agc_pdu_id");
		String selected = q.s("agc_pdu_selected").isEmpty() ? q.s("pdu_selected") : q.s("agc_pdu_selected");
		String[] sel = selected.split("-");
		JsonObject item = itemOrNull(pduId);
		if (item == null) {
			item = itemOrNull(sel[0]);
		}
		if (item == null) {
			item = rows(t.find("agc_pdus", "uuid", pduId.isEmpty() ? sel[0] : pduId).getAsJsonArray("items")).get(0);
		}
		int count = sel.length > 1 ? (int) number(sel[sel.length - 1]) : 1;
		if (count <= 0) {
			throw new Fail(E_BAD_INPUT, "请选择数量");
		}
		JsonObject price = priceOn(item.getAsJsonArray("prices"), q.need("use_date"));
		int daysTotal = 0;
		LocalDate end = LocalDate.parse(q.s("end_date").isEmpty() ? q.s("use_date") : q.s("end_date"));
		for (LocalDate day = LocalDate.parse(q.s("use_date")); !day.isAfter(end); day = day.plusDays(1)) {
			daysTotal += i(priceOn(item.getAsJsonArray("prices"), day.toString()), "price");
		}
		JsonObject agcPdu = agcPduOf(item);
		return submit(q, price, orderType, s(agcPdu, "uuid"), s(agcPdu, "name_ch"), s(agcPdu, "img_cover"),
				count * daysTotal, s(item, "name") + " x" + count);
	}

	/**
	 * Keeps the order with the request's fields, using up the coupons in bonus_ids. Its status: 4
	 * (paid) when the coupons leave nothing to pay, 1 (to confirm) for a date whose price is not
	 * fixed (price_type other than 1), else 2 (to pay).
	 */
	private JsonElement submit(Req q, JsonObject price, int orderType, String pduId, String pduName, String img, int total, String des) {
		JsonObject u = q.user();
		for (String id : q.s("bonus_ids").split(",")) {
			if (!id.isEmpty()) {
				JsonObject c = q.own("coupons", "uuid", id);
				if (i(c, "used") != 0) {
					throw new Fail(E_BAD_INPUT, "优惠券已使用");
				}
				c.addProperty("used", 1);
			}
		}
		int needPay = Math.max(0, total - q.i("coupon_pay") - q.i("balance_pay"));
		int status = needPay == 0 ? 4 : price.has("price_type") && i(price, "price_type") != 1 ? 1 : 2;
		JsonObject o = params(q);
		String id = t.newId();
		for (Map.Entry<String, JsonElement> e : obj("order_id", id, "order_sn", "SN" + id, "user_id", s(u, "uuid"), "pdu_id", pduId,
				"pdu_name", pduName, "pdu_img", img, "product_des1", des, "product_des2", "", "order_type", orderType,
				"order_status", status, "pay_status", status == 4 ? 2 : 1, "total_price", total, "need_pay", needPay, "payed", 0, "refund", 0,
				"order_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
				"contact_name", q.s("contacts")).entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		t.add("orders", o);
		return obj("order_id", id, "sn", s(o, "order_sn"), "price", String.valueOf(needPay), "order_status", status);
	}

	private JsonObject orderDetail(JsonObject o) {
		JsonObject d = copy(o);
		d.addProperty("page_id", s(o, "pdu_id"));
		d.addProperty("already_pay", i(o, "payed"));
		d.addProperty("already_refund", i(o, "refund"));
		d.addProperty("need_refund", 0);
		d.addProperty("need_invoice", i(o, "invoice_need"));
		// A local product is booked for its use date, a trip product from its start date.
		d.addProperty("trip_start_date", o.has("start_date") ? s(o, "start_date") : s(o, "use_date"));
		JsonArray persons = new JsonArray();
		for (String id : s(o, "traveller_ids").split(",")) {
			persons.addAll(array(t.rows("travellers", r -> s(r, "uuid").equals(id) && s(r, "user_id").equals(s(o, "user_id")))));
		}
		d.add("persons", persons);
		JsonObject item = obj("orderName", s(o, "product_des1"), "orderDes", s(o, "product_des2"), "price", s(o, "total_price"),
				"itemType", 0, "amount", 1);
		JsonArray items = new JsonArray();
		items.add(item);
		JsonArray sections = new JsonArray();
		sections.add(obj("title", s(o, "pdu_name"), "subOrderItems", items));
		d.add("subOrderSections", sections);
		// A local-product order's booked items ("id-count" pairs joined by "|"), each with its count.
		JsonArray booked = new JsonArray();
		String selected = o.has("agc_pdu_selected") ? s(o, "agc_pdu_selected") : s(o, "pdu_selected");
		for (String pair : selected.split("\\|")) {
			String[] sel = pair.split("-");
			JsonObject bookedItem = itemOrNull(sel[0]);
			if (bookedItem != null) {
				bookedItem = copy(bookedItem);
				bookedItem.addProperty("amount", sel.length > 1 ? (int) number(sel[sel.length - 1]) : 1);
				booked.add(bookedItem);
			}
		}
		d.add("subDetailItems", booked);
		return d;
	}

	/** A local-product order as the trip screens show it, with one item of its booked details. */
	private JsonObject itemOrder(JsonObject o) {
		List<JsonObject> pdus = t.rows("agc_pdus", r -> s(r, "uuid").equals(s(o, "pdu_id")));
		JsonObject place = pdus.isEmpty() ? new JsonObject() : t.rows("places", r -> s(r, "uuid").equals(s(pdus.get(0), "unitid")))
				.stream().findFirst().orElse(new JsonObject());
		JsonObject item = copy(o);
		item.addProperty("agc_pdu_name", s(o, "pdu_name"));
		item.addProperty("buy_num", s(o, "product_des1"));
		JsonArray items = new JsonArray();
		items.add(item);
		return obj("addr", s(place, "addr"), "addr_lat", s(place, "location_lat"), "addr_lon", s(place, "location_lon"),
				"agc_pdu_id", s(o, "pdu_id"), "img_cover", s(o, "pdu_img"), "info_title", s(o, "pdu_name"), "order_id", s(o, "order_id"),
				"info_url", "", "open_time", "", "info_id", s(o, "pdu_id"), "date", s(o, "use_date"),
				"order_feedback_list", new JsonArray(), "pdu_item_list", items);
	}

	// ------------------------------------------------------------------ trips

	/** A trip that ends before today (by its start date). */
	private boolean past(JsonObject schedule) {
		return !s(schedule, "date").isEmpty() && s(schedule, "date").compareTo(today()) < 0;
	}

	/** The product of a trip id: a product's own id or a user trip (schedule) id. */
	private JsonObject trip(String id) {
		List<JsonObject> p = t.rows("products", r -> s(r, "pdu_id").equals(id));
		if (!p.isEmpty()) {
			return p.get(0);
		}
		return t.find("products", "pdu_id", s(t.find("schedules", "id", id), "pdu_id"));
	}

	/** The trip guide of a product, dated from start when the trip has a date. */
	private JsonObject guide(JsonObject p, String start, String userTripId) {
		JsonArray days = new JsonArray();
		JsonArray cities = new JsonArray();
		int current = 0;
		for (JsonObject day : rows(p.getAsJsonArray("days"))) {
			JsonObject d = copy(day);
			if (!start.isEmpty()) {
				LocalDate date = LocalDate.parse(start).plusDays(i(day, "day_order") - 1);
				d.addProperty("date", date.toString());
				if (date.toString().equals(today())) {
					current = i(day, "day_order");
				}
			}
			days.add(d);
			cities.add(obj("woe_id", s(day, "city_woe_id"), "name_ch", s(day, "city"), "name_en", ""));
		}
		// As the example trip's: the contacts of the trip's cities' countries (trip_gettripcontactinfo).
		JsonArray ready = new JsonArray();
		if (cities.size() > 0) {
			ready.add(obj("name", "常用联系方式", "type", 7, "sub_type", 0, "param", userTripId.isEmpty() ? s(p, "pdu_id") : userTripId,
					"content", "", "url", ""));
		}
		return obj("orderId", "", "pdu_type", 1, "agc_id", s(p, "agc_id"), "pdu_id", s(p, "pdu_id"), "user_trip_id", userTripId,
				"currentDays", current, "tripDailyList", days,
				"tripReady", obj("trip_ready_city_list", cities, "trip_ready_flight_list", new JsonArray(),
						"trip_ready_hotel_list", new JsonArray(), "trip_ready_info_list", new JsonArray(), "trip_ready_list", ready),
				"shareInfo", obj("title", s(p, "pdu_name"), "img", s(p, "img_cover"), "content", s(p, "subhead"),
						"url", AppConfig.staticBaseUrl + "/libunit/v2/" + s(p, "pdu_id") + ".html"));
	}

	/** The trip file of a trip id (a product's or a user trip's): its name, then each day's city and items. */
	String tripFile(String id) {
		JsonObject p = trip(id);
		StringBuilder text = new StringBuilder(s(p, "pdu_name")).append('\n');
		for (JsonObject day : rows(p.getAsJsonArray("days"))) {
			text.append("第").append(i(day, "day_order")).append("天 ").append(s(day, "city")).append('\n');
			for (JsonObject item : rows(day.getAsJsonArray("trip_item_list"))) {
				text.append(s(item, "label_time")).append(' ').append(s(item, "name")).append("：").append(s(item, "des")).append('\n');
			}
		}
		return text.toString();
	}

	/**
	 * The geocoder's reverse lookup of "lat,lng": the nearest seeded city and its country, as
	 * GoogleGeocodeResult reads them.
	 */
	JsonObject geocode(String latlng) {
		String[] at = (latlng == null ? "" : latlng).split(",");
		double lat = number(at[0]), lon = number(at.length > 1 ? at[1] : "");
		// Unlike Google's reverse geocoding, which looks the point up in its map data and can
		// answer ZERO_RESULTS, this picks whichever seeded city is nearest by great-circle
		// distance, however far away it is. It then always answers status OK with exactly two
		// results, the city and then its country.
		JsonObject city = t.rows("cities").stream().min((a, b) -> Double.compare(
				metres(lat, lon, number(s(a, "location_lat")), number(s(a, "location_lon"))),
				metres(lat, lon, number(s(b, "location_lat")), number(s(b, "location_lon"))))).get();
		String country = s(t.find("countries", "id", s(city, "country_id")), "name");
		JsonArray results = new JsonArray();
		results.add(address(s(city, "name") + ", " + country, s(city, "name"), "locality"));
		results.add(address(country, country, "country"));
		return obj("status", "OK", "results", results);
	}

	/** A geocoder result of one political type, with its one address component. */
	private static JsonObject address(String formatted, String name, String type) {
		JsonArray types = new JsonArray();
		types.add(type);
		types.add("political");
		JsonArray components = new JsonArray();
		// Each result here has a single address component whose long_name and short_name are the
		// same text. Google's geocoder gives several components per result, and for a country its
		// short_name is the two-letter country code rather than the full name.
		components.add(obj("long_name", name, "short_name", name, "types", types));
		return obj("formatted_address", formatted, "types", types, "address_components", components);
	}

	/** Places recommended for a day of a trip: those in that day's city. */
	private List<JsonObject> recommend(JsonObject p, int dayOrder) {
		for (JsonObject day : rows(p.getAsJsonArray("days"))) {
			if (i(day, "day_order") == dayOrder) {
				List<JsonObject> list = new ArrayList<JsonObject>();
				for (JsonObject place : t.rows("places", r -> s(r, "city_id").equals(s(day, "city_id")))) {
					JsonObject out = copy(place);
					out.addProperty("id", s(place, "uuid"));
					list.add(out);
				}
				return list;
			}
		}
		throw new Fail(E_NOT_FOUND, "数据不存在");
	}

	// ------------------------------------------------------------------ coupons

	/** The user's unused coupons of that type that fit pdu_type and order_total_price. */
	private List<JsonObject> suitedCoupons(Req q, int type) {
		return filter(q.mine("coupons"), r -> i(r, "used") == 0 && i(r, "out_date") == 0 && i(r, "type") == type
				&& (i(r, "use_category") == 0 || i(r, "use_category") == q.i("pdu_type"))
				&& i(r, "min_consumption") <= q.i("order_total_price"));
	}

	// ------------------------------------------------------------------ helpers

	/** Sets the row's fields from the params of those names that the request holds. */
	private static void set(JsonObject row, Req q, String... fields) {
		for (String f : fields) {
			if (q.param.containsKey(f)) {
				row.addProperty(f, q.s(f));
			}
		}
	}

	/** The request's params (without the token) as a row. */
	private static JsonObject params(Req q) {
		JsonObject row = new JsonObject();
		for (Map.Entry<String, String> e : q.param.entrySet()) {
			if (!e.getKey().equals("user_token")) {
				row.addProperty(e.getKey(), e.getValue());
			}
		}
		return row;
	}

	private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> test) {
		List<JsonObject> list = new ArrayList<JsonObject>(rows);
		list.removeIf(test.negate());
		return list;
	}

	private static List<JsonObject> rows(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (array != null) {
			for (JsonElement e : array) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}
}
