/*
 * Hilt module that builds the app-wide singletons: a Room database with one registered migration
 * and its two DAOs, a Gson instance, an OkHttp client that adds two headers to every request, and
 * a Retrofit instance combining the client and Gson, from which the API interface is generated.
 * Hilt resolves this chain from the parameters.
 */
package ru.evrevio.app.di

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evrevio.app.BuildConfig
import ru.evrevio.app.data.api.EvreVioApi
import ru.evrevio.app.data.db.AppDatabase
import ru.evrevio.app.data.db.dao.ChatDao
import ru.evrevio.app.data.db.dao.ImageHistoryDao

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Without the 1-to-2 migration registered here, Room has no upgrade path for a version 1
     * database and fails when opening it instead of keeping the stored data.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "evrevio_database"
    )
        .addMigrations(MIGRATION_1_2)
        .build()

    @Provides
    @Singleton
    fun provideChatDao(database: AppDatabase): ChatDao = database.chatDao()

    @Provides
    @Singleton
    fun provideImageHistoryDao(database: AppDatabase): ImageHistoryDao = database.imageHistoryDao()

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext context: Context): OkHttpClient = OkHttpClient.Builder().apply {
        // The 120 s read timeout, four times the other two, limits each wait for response bytes,
        // not the whole call.
        connectTimeout(30, TimeUnit.SECONDS)
        readTimeout(120, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        // Read once when the client is built, so every request carries the same id; a null lookup
        // becomes "unknown".
        val deviceId = android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID) ?: "unknown"
        
        addInterceptor(
            Interceptor { chain ->
                val original = chain.request()
                // header() replaces any value already set under the same name instead of adding a
                // second one.
                val request = original.newBuilder()
                    .header("Authorization", "Bearer YOUR_API_TOKEN")
                    .header("x-device-id", deviceId)
                    .build()
                chain.proceed(request)
            }
        )
    }.build()

    /**
     * Retrofit requires a base URL ending in a slash, which the added "v1/" supplies; BACKEND_URL
     * must itself end with a slash for v1 to become its own path segment.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl("${BuildConfig.BACKEND_URL}v1/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    @Provides
    @Singleton
    fun provideEvreVioApi(retrofit: Retrofit): EvreVioApi = retrofit.create(EvreVioApi::class.java)

    /**
     * Creates image_history for databases at version 1; Room checks the resulting schema against
     * the entity, so the columns here and in the entity must agree.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("""
                CREATE TABLE IF NOT EXISTS `image_history` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `prompt` TEXT NOT NULL,
                    `imagePath` TEXT NOT NULL,
                    `isEdited` INTEGER NOT NULL DEFAULT 0,
                    `createdAt` INTEGER NOT NULL
                )
            """.trimIndent())
        }
    }
}
