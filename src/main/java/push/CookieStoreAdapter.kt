/*
 * Converts cookies in both directions between OkHttp and java.net, keyed by the request URL's URI.
 */
package push

import java.net.CookieStore
import java.net.HttpCookie
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Keeps OkHttp cookies in a java.net.CookieStore.
 */
class CookieStoreAdapter(private val cookieStore: CookieStore) {

    fun save(url: HttpUrl, cookies: List<Cookie>) {
        for (cookie in cookies) {
            val httpCookie = HttpCookie(cookie.name, cookie.value).apply {
                domain = cookie.domain
                path = cookie.path
                secure = cookie.secure
                isHttpOnly = cookie.httpOnly
                // Expiry becomes seconds from now: an expiresAt 3,600,000 ms ahead gives 3600, and
                // a session cookie gets -1.
                maxAge = if (cookie.persistent) (cookie.expiresAt - System.currentTimeMillis()) / 1000 else -1
            }
            cookieStore.add(url.toUri(), httpCookie)
        }
    }

    /**
     * Cookies come back without an expiry, and Cookie.Builder.domain makes them match subdomains
     * too. A leading dot is removed from the domain, and a null domain falls back to the request
     * host. A null path becomes "/".
     */
    fun load(url: HttpUrl): List<Cookie> = cookieStore.get(url.toUri()).map { httpCookie ->
        Cookie.Builder()
            .name(httpCookie.name)
            .value(httpCookie.value)
            .domain(httpCookie.domain?.removePrefix(".") ?: url.host)
            .path(httpCookie.path ?: "/")
            .apply { if (httpCookie.secure) secure() }
            .apply { if (httpCookie.isHttpOnly) httpOnly() }
            .build()
    }
}
