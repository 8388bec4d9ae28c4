package com.quasaza.patriarch.utils;

/** ValidateUtils under its other name. */
public final class FormValidator {
    private FormValidator() {
    }

    public static boolean isPhoneNumberValid(String phone) {
        return ValidateUtils.isPhoneNumberValid(phone);
    }

    public static boolean isPasswordValid(String password) {
        return ValidateUtils.isPasswordValid(password);
    }
}
