/*
 * The login answer, holding just the token string.
 */
package com.quasaza.patriarch.entity;

public class LoginResponse {
    public String token;
}
