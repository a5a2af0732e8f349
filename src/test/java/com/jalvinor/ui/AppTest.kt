/*
 * Base for Robolectric tests: before each test a MockWebServer starts, BASE_URL is pointed at it
 * so that ApiManager rebuilds its service, and every request is recorded. Io work runs during
 * subscribe, and results are posted to the main looper, so tests call idle (click does this)
 * before checking views, toast() or nextStarted.
 */
package com.jalvinor.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.jalvinor.base.config.GlobalConfig
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app against a local server that answers each path (with its query) from [answers];
 * an unknown path gets HTTP 500. Network calls run on the calling thread.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = MockWebServer()
    val requests = ArrayList<RecordedRequest>()
    /**
     * Keys include the query because RecordedRequest.path carries it, as in /article?type=1; tests
     * may change entries before acting.
     */
    val answers = hashMapOf(
        "/audit" to """{"code":200,"audit_type":1}""",
        "/init_bind_teacher" to """{"code":200,"data":{"bind_teacher_bonus":2}}""",
        "/set_books" to """{"code":200,"content1":"欢迎"}""",
        "/activity" to """{"code":200,"title":"公告","content":"今日有奖"}""",
        "/article?type=1" to """{"code":200,"data":[{"title":"首页文章"}]}""",
        "/article?type=2" to """{"code":200,"data":[{"title":"视频文章"}]}""",
        "/index" to """{"code":200,"data":{"user_id":10001,"wechat_nick_name":"小明","profit_total":"10.5","profit_balance":"2.25"}}""",
        "/inform" to """{"code":200,"content":"通知"}""",
        "/index_url" to """{"code":200,"url":"http://example.com/invite/10001","invite_explain":"收徒说明"}""",
        "/get_activity" to """{"code":200,"data":{}}"""
    )

    @Before
    fun startServer() {
        // This must run before any subscribe: Schedulers.io() picks up the handler, so network
        // calls run synchronously on the test thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // A 500 reaches BaseObserver as a failed call and is reported with code -1.
                val body = answers[request.path] ?: return MockResponse().setResponseCode(500)
                return MockResponse().setBody(body)
            }
        }
        server.start()
        // Set after start, so that the URL carries the server's actual port.
        GlobalConfig.BASE_URL = server.url("/").toString()
    }

    @After
    fun stopServer() {
        server.shutdown()
        // Reset so that the trampoline handler does not carry over into the next test.
        RxJavaPlugins.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup drives the activity through create, start and resume, so initData has already sent its
     * requests.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
