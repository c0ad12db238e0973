/*
 * Retrofit builds the implementation. The suspend call returns nothing, and a null accessToken
 * leaves that form field out.
 */
package push

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The portal's token-registration API (Retrofit service).
 */
interface ApiService {

    @FormUrlEncoded
    @POST("regist_token")
    suspend fun registToken(
        @Header("User-Agent") userAgent: String,
        @Field("access_token") accessToken: String?
    )
}

typealias RegistTokenApi = ApiService
