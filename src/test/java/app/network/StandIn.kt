package app.network

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** The stand-in server with the sample data, and the clients built as the app's DI graph builds them. */
object StandIn {
    fun start(): StandInServer = StandInServer.start(0, Path.of("stubs/standin-data"))

    val json = Json { coerceInputValues = true }

    val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
        .build()

    /** [posted], when given, collects the path of every POST the app sends. */
    fun adminApi(server: StandInServer, posted: MutableList<String>? = null): AdminApi = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "/api/")
        .client(if (posted == null) http else http.newBuilder().addInterceptor { chain ->
            chain.request().also { if (it.method == "POST") posted += it.url.encodedPath }.let(chain::proceed)
        }.build())
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(AdminApi::class.java)
}
