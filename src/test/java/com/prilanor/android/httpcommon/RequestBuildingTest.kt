package com.prilanor.android.httpcommon

import android.app.Application
import com.prilanor.android.httpcommon.plank.Call
import com.prilanor.android.httpcommon.plank.Plank
import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcommon.plank.annotation.Query
import com.prilanor.android.httpcommon.plank.response.DefaultResult
import com.prilanor.android.httpcore.internal.ContentType
import com.prilanor.android.httpcore.internal.HttpMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * How Plank turns a service method's annotations and arguments into a request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestBuildingTest {

    @ApiService
    interface SampleApi {
        @GET(path = "videos/{id}/clips")
        fun clips(
            @Query(name = "page") page: Int?,
            @Path(name = "id") id: String,
            @Query(name = "tag") tags: List<String>
        ): Call<DefaultResult<String>>

        @POST(path = "users/{id}")
        fun update(
            @Path(name = "id") id: String,
            @Field(name = "name") name: String?,
            @Field(name = "nick", isNullValid = false) nick: String?
        ): Call<DefaultResult<String>>

        @PUT(path = "users/info")
        fun typed(@Field(name = "name") name: String, @Field(name = "age") age: Int): Call<DefaultResult<String>>
    }

    private val api = Plank("http://127.0.0.1:1/1.0/").create(
        SampleApi::class.java,
        HttpClientBase(RuntimeEnvironment.getApplication(), null, "")
    )

    @Test
    fun pathAndQuery() {
        // the path is filled before any query, whatever the parameter order
        val request = api.clips(2, "v1", listOf("a", "b")).request
        assertEquals("http://127.0.0.1:1/1.0/videos/v1/clips?page=2&tag=a&tag=b", request.body.url)
        assertEquals(HttpMethod.GET, request.body.method)
        // a null query is left out
        assertEquals("http://127.0.0.1:1/1.0/videos/v2/clips", api.clips(null, "v2", emptyList()).request.body.url)
        // a path value may not climb out of the path
        assertThrows(IllegalArgumentException::class.java) { api.clips(1, "..", emptyList()) }
    }

    @Test
    fun fieldsMakeFormOrJsonBody() {
        val form = api.update("7", null, null).request.body
        assertEquals("http://127.0.0.1:1/1.0/users/7", form.url)
        assertEquals(ContentType.Form, form.contentType)
        // a null field is sent empty unless it may not be null, then it is dropped
        assertEquals(setOf("name"), form.params.keys)
        assertEquals("", form.params["name"]!!.value)

        // a field that is no string makes the whole body JSON
        val json = api.typed("x", 3).request.body
        assertEquals(HttpMethod.PUT, json.method)
        assertEquals(ContentType.Json, json.contentType)
        assertEquals(mapOf("name" to "x", "age" to 3), json.params["object"]!!.value)
    }
}
