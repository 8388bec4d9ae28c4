package com.quasaza.patriarch.utils;

import java.util.regex.Pattern;

public final class ValidateUtils {
    /**
     * Exactly 11 digits starting with 1, so 13800000000 passes. Spaces or a +86 prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private ValidateUtils() {
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** A password of 6 to 16 characters. */
    public static boolean isPasswordValid(String password) {
        // Length counts UTF-16 chars, so 6 to 16 inclusive.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }
}
