package com.gartatix.ml.util;

import java.util.regex.Pattern;

/**
 * Form rules of the login, registration, password and profile screens.
 */
public class InputValidator {

    /** Mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6-16 characters, letters and digits only, at least one of each ("6-16位字母和数字的组合"). */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}$");
    /** Chinese characters, English letters or digits only ("只允许输入中英文或数字"). */
    private static final Pattern CN_EN_DIGIT = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isMobile(String phone) {
        return isPhone(phone);
    }

    public static boolean isPassword(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    public static boolean isChineseEnglishOrDigit(String text) {
        return text != null && CN_EN_DIGIT.matcher(text).matches();
    }

    public static boolean isNickname(String nickname) {
        return isChineseEnglishOrDigit(nickname);
    }
}
