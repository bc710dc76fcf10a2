/*
 * Validates user input fields. Each check shows a message through ErrorHandler on the first failed
 * rule and returns false, and an empty value is reported before a bad format.
 */
package cn.veldero.trip.util;

import cn.veldero.trip.app.ErrorHandler;

/**
 * 验证帮助类
 */
public class ValidationUtils {
    /**
     * A new ErrorHandler is created for each message; nothing is kept between calls.
     */
    private static ErrorHandler createToaster() {
        return new ErrorHandler();
    }

    /**
     * 短信验证码校验
     * 
     * @param code
     * @return 是否通过
     */
    public static boolean checkVerifyCode(String code) {
        if (cn.welrevo.utils.ValidationUtils.isEmpty2(code)) {
            createToaster().showMessage("验证码不能为空");
            return false;
        }

        if (!cn.welrevo.utils.ValidationUtils.isSixDigitCode(code)) {
            createToaster().showMessage("请输入6位数字验证码");
            return false;
        }

        return true;
    }

    /**
     * 手机号校验
     * 
     * @param account
     * @return 是否通过
     */
    public static boolean checkPhone(String account) {
        if (cn.welrevo.utils.ValidationUtils.isEmpty2(account)) {
            createToaster().showMessage("手机号不能为空");
            return false;
        }

        if (!cn.welrevo.utils.ValidationUtils.isMobileNumber(account)) {
            createToaster().showMessage("手机号格式不正确");
            return false;
        }

        return true;
    }

    /**
     * 密码校验
     */
    public static boolean checkPassword(String newPwd) {
        if (cn.welrevo.utils.ValidationUtils.isEmpty2(newPwd)) {
            createToaster().showMessage("请输入密码");
            return false;
        }

        // The pattern names 6 to 16 ASCII letters or digits, so "abc123" meets the length rule and
        // "abc12" does not; symbols are rejected.
        if (!cn.welrevo.utils.ValidationUtils.matchesRegex("[a-zA-Z0-9]{6,16}", newPwd)) {
            createToaster().showMessage("密码格式应为6-16位字母或数字");
            return false;
        }

        return true;
    }

    /**
     * 航班号校验
     * 
     * @param flightNumber
     * @return 是否通过
     */
    public static boolean checkFlightNo(String flightNumber) {
        if (cn.welrevo.utils.ValidationUtils.isEmpty2(flightNumber)) {
            createToaster().showMessage("请填写航班号");
            return false;
        }

        // Two letters or digits followed by three or four digits: "MU5101" and "3U888" pass,
        // "CA12" fails.
        if (!cn.welrevo.utils.ValidationUtils.matchesRegex("^[A-Za-z0-9]{2}[0-9]{3,4}$", flightNumber)) {
            createToaster().showMessage("航班号格式不正确");
            return false;
        }

        return true;
    }

}
