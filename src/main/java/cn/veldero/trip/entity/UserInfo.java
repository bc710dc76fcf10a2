/*
 * Holds a user's profile, tokens, counters, fund account, third-party bindings and collection
 * tags. Its clone copies the nested members as well as the plain fields.
 */
package cn.veldero.trip.entity;

import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * 用户信息基类
 */
public class UserInfo extends  BaseSerializableEntity implements 
Cloneable{

	public String uuid;
	public String user_name;
	public String mobile_phone;
	
	public String email;
	public String password;
	public String avatar;
	public String token;
	public String nick_name;
	public int sex;
	public String birthday;
	public String real_name;
	public String sys_service_uuid;
	
	public CouponsNum fund_account_info;
	public int follow_num;
	public String rc_token;
	public int sub_num;
	public int fans_num;
	
	public List<UserThirdBind> third_party_account_list;
	public List<UserCollectTags> collect_tags_list;
	/**
	 * Starts from super.clone, which shares every reference, then gives the copy new tag and
	 * binding lists filled with cloned elements and a cloned fund account, so adding to or
	 * removing from the copy's lists leaves the original's unchanged. Null members stay null in
	 * the copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		UserInfo u = (UserInfo) super.clone();
		if (collect_tags_list != null) {
			u.collect_tags_list = new ArrayList<UserCollectTags>();
			for (UserCollectTags tags : collect_tags_list) {
				// UserCollectTags.clone is protected; this call compiles because both classes
				// share a package.
				u.collect_tags_list.add((UserCollectTags) tags.clone());
			}
		}
		if(fund_account_info != null)
		{
			u.fund_account_info = (CouponsNum)fund_account_info.clone();
		}
		if(third_party_account_list!=null)
		{
			u.third_party_account_list = new ArrayList<UserThirdBind>();
			for(UserThirdBind b:third_party_account_list)
			{
				u.third_party_account_list.add((UserThirdBind)b.clone());
			}
		}
		return u;
	}
}
