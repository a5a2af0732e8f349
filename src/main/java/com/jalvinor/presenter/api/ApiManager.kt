/*
 * Single entry point for the backend calls: each public function forwards to a Retrofit service
 * that turns JSON into the response classes with Gson and returns RxJava2 Observables. The service
 * is built lazily and cached together with the URL it was built for, so the first call or a change
 * of GlobalConfig.BASE_URL builds it again. Callers choose their own threads with subscribeOn and
 * observeOn.
 */
package com.jalvinor.presenter.api

import com.jalvinor.base.config.GlobalConfig
import com.jalvinor.base.modle.BaseModle
import com.jalvinor.presenter.modle.AdConfigModle
import com.jalvinor.presenter.modle.ArticleTypeModle
import com.jalvinor.presenter.modle.AuditModle
import com.jalvinor.presenter.modle.BooksModle
import com.jalvinor.presenter.modle.InformModle
import com.jalvinor.presenter.modle.TaskJsonModle
import com.jalvinor.presenter.modle.TitleModle
import com.jalvinor.presenter.modle.UserJsonModle
import com.jalvinor.presenter.modle.bean.InitTeacherModle
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object ApiManager {

    /**
     * Paths are relative to the base URL, which Retrofit requires to end in a slash. GET calls
     * pass arguments in the query string; the FormUrlEncoded POSTs send them as form fields.
     */
    interface Api {
        @GET("article")
        fun article(@Query("type") type: Int): Observable<ArticleTypeModle>

        @GET("index")
        fun index(): Observable<UserJsonModle>

        @GET("audit")
        fun audit(): Observable<AuditModle>

        @GET("init_bind_teacher")
        fun init_bind_teacher(): Observable<InitTeacherModle>

        @GET("set_books")
        fun set_books(): Observable<BooksModle>

        @GET("activity")
        fun activity(): Observable<TitleModle>

        @GET("index_url")
        fun index_url(): Observable<AdConfigModle>

        @GET("inform")
        fun inform(): Observable<InformModle>

        @GET("get_activity")
        fun get_activity(): Observable<TaskJsonModle>

        @FormUrlEncoded
        @POST("bind_teacher")
        fun bind_teacher(@Field("first_id") first_id: String): Observable<BaseModle>

        @FormUrlEncoded
        @POST("withdraw")
        fun withdraw(@Field("money") money: String): Observable<BaseModle>
    }

    private var mUrl = ""
    private lateinit var mApi: Api

    /**
     * Built again when GlobalConfig.BASE_URL changes.
     */
    private fun api(): Api {
        // Comparing with the URL of the last build means mApi is rebuilt only when BASE_URL
        // changes; for example, a test that sets it to a local server's URL gets a new service on
        // its next call.
        if (mUrl != GlobalConfig.BASE_URL) {
            mApi = Retrofit.Builder().baseUrl(GlobalConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api::class.java)
            mUrl = GlobalConfig.BASE_URL
        }
        return mApi
    }

    /**
     * Each wrapper returns a cold Observable; no request is sent until it is subscribed.
     */
    fun article(type: Int) = api().article(type)

    fun index() = api().index()

    fun audit() = api().audit()

    fun init_bind_teacher() = api().init_bind_teacher()

    fun set_books() = api().set_books()

    fun activity() = api().activity()

    fun index_url() = api().index_url()

    fun inform() = api().inform()

    fun get_activity() = api().get_activity()

    fun bind_teacher(first_id: String) = api().bind_teacher(first_id)

    fun withdraw(money: String) = api().withdraw(money)
}
