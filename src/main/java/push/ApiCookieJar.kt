/*
 * OkHttp calls saveFromResponse after each response and loadForRequest before each request; both
 * go straight to the adapter, with no caching here.
 */
package push

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * OkHttp's cookie jar for the API client, over a CookieStoreAdapter.
 */
class ApiCookieJar(private val cookieStoreAdapter: CookieStoreAdapter) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = cookieStoreAdapter.save(url, cookies)

    override fun loadForRequest(url: HttpUrl): List<Cookie> = cookieStoreAdapter.load(url)
}
