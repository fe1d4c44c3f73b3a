/*
 * Wraps each OkHttp call: it blocks for twenty seconds, lets the real request go through, and then
 * swaps the reply for a fixed JSON array holding one repository record. The caller always gets
 * status 200 with that canned body, whatever the server sent.
 */
package com.sydalin.garrotec.data.network.interceptors

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MockInterceptor : Interceptor {
    val mockBody = """
[{
	"id": 1296269,
	"node_id": "MDEwOlJlcG9zaXRvcnkxMjk2MjY5",
	"name": "Hello-World",
	"full_name": "octocat/Hello-World",
	"private": false,
	"html_url": "https://github.com/octocat/Hello-World",
	"description": "This your first repo!",
	"fork": false,
	"languages_url": "http://api.github.com/repos/octocat/Hello-World/languages",
	"stargazers_count": 80,
	"watchers_count": 80,
	"pushed_at": "2011-01-26T19:06:43Z",
	"created_at": "2011-01-26T19:01:12Z",
	"updated_at": "2011-01-26T19:14:43Z",
	"subscribers_count": 42
}]
"""

    override fun intercept(chain: Interceptor.Chain): Response {
        // Blocks the calling thread for 20 × 1000 = 20,000 ms before the request is even sent.
        Thread.sleep(20 * 1000)
        val request = chain.request()
        // The real network call still runs, and its other headers carry over through newBuilder.
        // Only the code, protocol, message and body are replaced, and a second content-type header
        // is added.
        val response = chain.proceed(request)
        return response.newBuilder()
            .code(200)
            .protocol(Protocol.HTTP_2)
            .message(mockBody)
            .body(
                mockBody.toByteArray().toResponseBody(
                    "application/json".toMediaType()
                )
            )
            .addHeader("content-type", "application/json")
            .build()
    }
}
