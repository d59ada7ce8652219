/*
 * Login outcome: the access token, an optional authentication token, and the permissions just
 * granted and denied.
 */
package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

data class LoginResult @JvmOverloads constructor(
        val accessToken: AccessToken,
        val authenticationToken: AuthenticationToken? = null,
        val recentlyGrantedPermissions: Set<String>,
        val recentlyDeniedPermissions: Set<String>)
