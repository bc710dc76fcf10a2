package cn.veldero.trip.api;

import cn.welrevo.app.TaskManager;
import cn.welrevo.net.XUtilsTransfer;
import cn.welrevo.utils.CryptoUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.FindPwd;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.AccountAuthBind;
import cn.veldero.trip.entity.jsonentity.GetRCUserInfo;
import cn.veldero.trip.entity.jsonentity.GetUserRCToken;
import cn.veldero.trip.entity.jsonentity.RegistUser;
import cn.veldero.trip.entity.jsonentity.UserThirdLogin;
import cn.veldero.trip.entity.jsonentity.UserThirdRegist;

import java.io.File;

/**
 * 用户相关API
 */
public class UserApi extends TaskManager{
	
	/**
	 * 第三方登录
	 * @param userType
	 * @param openId
	 * @param nickName
	 * @param avatar
	 * @param callback
	 */
	public void thirdLogin(int userType, String openId, String nickName, String avatar, 
			SimpleTaskCallback<UserThirdLogin> callback) {
		// The inputs reach the worker as String varargs in this order, so userType is converted
		// first. Reordering them changes what the worker gets at each index.
		executeParallel("userThirdLogin", callback, new ThirdLoginTask(this), 
				String.valueOf(userType), openId, nickName, avatar);
	}
	
	/**
	 * 第三方注册
	 * @param tag
	 * @param type
	 * @param nickName
	 * @param avatar
	 * @param openId
	 * @param callback
	 */
	public void thirdRegist(String tag, int type, String nickName, String avatar, String openId, 
			SimpleTaskCallback<UserThirdRegist> callback) {
		// The varargs order here is tag, type, nickName, avatar, openId. This differs from
		// thirdLogin, where openId comes first.
		executeParallel("userThirdRegist", callback, new ThirdRegistTask(this), tag, 
				String.valueOf(type), nickName, avatar, openId);
	}
	
	/**
	 * 发送找回密码验证码
	 * @param account
	 * @param callback
	 */
	public void sendFindPwdCode(String account, SimpleTaskCallback<Void> callback) {
		executeParallel("sendcode4findpwd", callback, new SendFindPwdCodeTask(this), account);
	}
	
	/**
	 * 登录
	 * @param account
	 * @param pwd
	 * @param callback
	 */
	public void login(String account, String pwd, SimpleTaskCallback<UserInfo> callback) {
		executeParallel("userLogin", callback, new UserLoginTask(this), account, pwd);
	}
	
	/**
	 * 重新绑定(发送验证码)
	 * @param account
	 * @param tag
	 * @param phone
	 * @param callback
	 */
	public void sendRebindCode(String account, String tag, String phone, SimpleTaskCallback<Void> callback) {
		executeParallel("sendcode4rebind", callback, new SendRebindCodeTask(this), account, tag, phone);
	}
	
	/**
	 * 注册
	 * @param account
	 * @param pwd
	 * @param nickName
	 * @param avatarPath
	 * @param callback
	 */
	public void register(String account, String pwd, String nickName, String avatarPath, 
			SimpleTaskCallback<RegistUser> callback) {
		RegistUser obj = new RegistUser();
		// Account and password are encrypted with AppConfig.appKey before sending. The nickname is
		// sent as given.
		obj.addParam("user_name", CryptoUtils.desEncrypt(account, AppConfig.appKey));
		obj.addParam("password", CryptoUtils.desEncrypt(pwd, AppConfig.appKey));
		obj.addParam("nick_name", nickName);
		File file = null;
		String mimeType = null;
		// With an empty avatar path, no "avatar" parameter is added and file and mimeType stay
		// null. upload is still called with them.
		if (!ValidationUtils.isEmpty2(avatarPath)) {
			obj.addParam("avatar", "123");
			file = new File(avatarPath);
			mimeType = XUtilsTransfer.getMimeType(avatarPath);
		}
		// Unlike the other calls, this skips executeParallel and uploads straight to
		// AppConfig.apiBaseUrl with the form field "file". The filename is always "img.jpg", while
		// mimeType comes from the real path.
		XUtilsTransfer.upload(AppConfig.apiBaseUrl, new RegistUser(), obj.getReqMapParam(), 
				null, "file", "img.jpg", file, mimeType, callback);
	}
	
	/**
	 * 绑定第三方账号
	 * @param userId
	 * @param userToken
	 * @param type
	 * @param openId
	 * @param nickName
	 * @param avatar
	 * @param callback
	 */
	public void bindAccount(String userId, String userToken, String type, String openId, String nickName, 
			String avatar, SimpleTaskCallback<AccountAuthBind> callback) {
		// type is already a String here, unlike in thirdLogin and thirdRegist, so it is passed
		// through unchanged.
		executeParallel("accountauthbind", callback, new AccountAuthBindTask(this), userId, userToken, type, 
				openId, nickName, avatar);
	}
	
	/**
	 * 发送注册验证码
	 * @param account
	 * @param callback
	 */
	public void sendRegisterCode(String account, SimpleTaskCallback<Void> callback) {
		executeParallel("sendCode4Regist", callback, new SendRegistCodeTask(this), account);
	}
	
	/**
	 * 校验找回密码验证码
	 * @param account
	 * @param code
	 * @param callback
	 */
	public void checkFindPwdCode(String account, String code, SimpleTaskCallback<FindPwd> callback) {
		executeParallel("checkCode4FindPwd", callback, new CheckFindPwdCodeTask(this), 
				account, code);
	}
	
	/**
	 * 设置密码
	 * @param account
	 * @param pwd
	 * @param code
	 * @param callback
	 */
	public void setPassword(String account, String pwd, String code, SimpleTaskCallback<Void> callback) {
		// The varargs order is account, pwd, code. Keep it aligned with what SetPasswordTask
		// expects.
		executeParallel("setpwd", callback, new SetPasswordTask(this), account, pwd, code);
	}
	
	/**
	 * 修改密码
	 * @param userId
	 * @param userToken
	 * @param pwd
	 * @param oldPwd
	 * @param callback
	 */
	public void changePassword(String userId, String userToken, String pwd, String oldPwd, 
			SimpleTaskCallback<Void> callback) {
		executeParallel("mofidypwd", callback, new ModifyPwdTask(this), 
				userId, userToken, pwd, oldPwd);
	}
	
	/**
	 * 发送第三方注册验证码
	 * @param account
	 * @param callback
	 */
	public void sendThirdRegisterCode(String account, SimpleTaskCallback<Void> callback) {
		executeParallel("sendCode4ThirdRegist", callback, new SendThirdRegistCodeTask(this), account);
	}
	
	/**
	 * 校验注册验证码
	 * @param account
	 * @param code
	 * @param callback
	 */
	public void checkRegisterCode(String account, String code, SimpleTaskCallback<FindPwd> callback) {
		executeParallel("checkCode4Regist", callback, new CheckRegistCodeTask(this), account, code);
	}
	
	/**
	 * 获取融云Token
	 * @param userId
	 * @param callback
	 */
	public void getRongCloudToken(String userId, SimpleTaskCallback<GetUserRCToken> callback) {
		executeParallel("usertoken4rongcloud", callback, new GetRCTokenTask(this), userId);
	}
	
	/**
	 * 验证码登录
	 */
	public void loginByCode(String account,String code,SimpleTaskCallback<UserInfo> callback){
		// This hands its inputs to the worker's constructor rather than as varargs, as
		// sendLoginCode also does.
		executeParallel("userLoginByCode", callback, new UserLoginByCodeTask(this, account, code));
	}
	
	/**
	 * 获取融云用户信息
	 * @param userId
	 * @param callback
	 */
	public void getRongCloudUserInfo(String userId, SimpleTaskCallback<GetRCUserInfo> callback){
		executeParallel("userrcuserinfo", callback, new GetRCUserInfoTask(this), userId);
	}
	
	public void sendLoginCode(String phone,SimpleTaskCallback<Void> callback){
		executeParallel("sendCode4Login", callback, new SendLoginCodeTask(this,phone));
	}
}
