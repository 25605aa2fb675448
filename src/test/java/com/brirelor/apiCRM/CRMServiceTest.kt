/*
 * Runs CRMService through Retrofit against a MockWebServer. Each test queues a canned SOAP
 * envelope, calls one service method, and checks either the decoded body or the recorded request.
 * reply builds the envelope that SoapResultConverterFactory reads, with {Op}Response in the
 * tempuri namespace, and leaves out the {Op}Result element when result is null.
 */
package com.brirelor.apiCRM

import com.brirelor.apiCRM.response.CRMResponseV2
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroup
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Call
import java.lang.reflect.ParameterizedType

/** CRMService as the app creates it, against MockWebServer standing in for the CRM server. */
class CRMServiceTest {
    private val server = MockWebServer()
    /**
     * The service's base URL is the mock server's own address, so every call lands on the queued
     * replies.
     */
    private val service = CRMService.create(server.url("/").toString())

    /**
     * Shutting down after each test releases the server's port.
     */
    @After
    fun stop() = server.shutdown()

    /**
     * The operation name sets both element names. For example, "Submit" gives SubmitResponse
     * wrapping SubmitResult.
     */
    private fun reply(operation: String, result: String?) = server.enqueue(MockResponse().setBody(
        "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" +
        "<${operation}Response xmlns=\"http://tempuri.org/\">" + (result?.let { "<${operation}Result>$it</${operation}Result>" } ?: "") +
        "</${operation}Response></soap:Body></soap:Envelope>"))

    /**
     * A body for the named operation that carries no parameters.
     */
    private fun body(operation: String) = CRMService.CRMRequestBody(operation, emptyMap())

    @Test
    fun requestBodyHasOneEscapedChildPerEntryInMapOrder() {
        // linkedMapOf fixes the element order. The values use all five XML special characters, so
        // "a<b" must come out as "a&lt;b".
        val body = CRMService.CRMRequestBody("X", linkedMapOf("b" to "a<b", "a" to "x&y\"'>"))
        val text = Buffer().also { body.writeTo(it) }.readUtf8()
        assertEquals("text/xml; charset=utf-8", body.contentType().toString())
        assertTrue(text.contains("xmlns=\"http://tempuri.org/\">\n<soap:Body>\n"))
        assertTrue(text.endsWith("<X>\n<b>a&lt;b</b><a>x&amp;y&quot;&apos;&gt;</a></X>\n</soap:Body>\n</soap:Envelope>"))
        // An empty map still yields matching open and close tags for the operation.
        assertTrue(Buffer().also { body("Y").writeTo(it) }.readUtf8().endsWith("<soap:Body>\n<Y>\n</Y>\n</soap:Body>\n</soap:Envelope>"))
    }

    @Test
    fun postsTheEnvelopeAndMapsTheReplyToTheDeclaredType() {
        reply("DigitalGroupGetList", """[{"digitalGroupId":1,"digitalGroupName":"A"},{"digitalGroupId":2,"digitalGroupName":"B"}]""")
        // The map entry userId to "7" becomes <userId>7</userId> inside the operation element.
        val groups = service.digitalGroupGetList(CRMService.CRMRequestBody("DigitalGroupGetList", mapOf("userId" to "7"))).execute().body()

        assertEquals(listOf(DigitalGroup(1, "A"), DigitalGroup(2, "B")), groups)
        val request = server.takeRequest()
        // The request is expected at the .asmx path; the operation is named only inside the
        // envelope.
        assertEquals("POST /services/DigitalizrServiceV1.asmx", request.method + " " + request.path)
        // The header is expected to be bare text/xml, unlike the body's own content type with its
        // charset.
        assertEquals("text/xml", request.getHeader("Content-type"))
        assertTrue(request.body.readUtf8().endsWith("<DigitalGroupGetList>\n<userId>7</userId></DigitalGroupGetList>\n</soap:Body>\n</soap:Envelope>"))
    }

    @Test
    fun everyMethodReturnsItsDeclaredElementType() {
        for (method in CRMService::class.java.declaredMethods) {
            // Only methods of the form Call<List<X>> are checked; any other return shape is
            // skipped by continue.
            val listType = (method.genericReturnType as ParameterizedType).actualTypeArguments[0] as? ParameterizedType ?: continue
            reply(method.name, "[{}]")
            // "[{}]" decodes to one element with every field at its default, so the check is only
            // about the runtime type Gson produced.
            val element = ((method.invoke(service, body(method.name)) as Call<*>).execute().body() as List<*>).single()
            assertTrue(method.name, (listType.actualTypeArguments[0] as Class<*>).isInstance(element))
        }
    }

    @Test
    fun mapsResultsUntypedElementsAndEmptyOrMissingResults() {
        reply("ShareDatasAksAccess", """[{"result":1,"message":"ok"}]""")
        // The result and message keys map onto CRMResponseV2's properties.
        assertEquals(listOf(CRMResponseV2(1, "ok")), service.shareDatasAksAccess(body("ShareDatasAksAccess")).execute().body())
        reply("Submit", """[{"saved":true}]""")
        // Submit's element type is untyped, so Gson yields a map, and the JSON true becomes a
        // Boolean.
        assertEquals(listOf(mapOf("saved" to true)), service.submit(body("Submit")).execute().body())
        reply("Submit", "")
        // An empty result text is replaced by "[]" and so decodes to an empty list.
        assertEquals(emptyList<Any>(), service.submit(body("Submit")).execute().body())
        reply("Submit", null)
        // A missing Result element gives a null text, which also decodes to an empty list.
        assertEquals(emptyList<Any>(), service.submit(body("Submit")).execute().body())
    }

    @Test
    fun planificationUserAddGivesTheRawBody() {
        // This body is not an envelope at all. The test expects it back unchanged as a raw
        // ResponseBody, which use then closes.
        server.enqueue(MockResponse().setBody("<added/>"))
        service.digitalGroupPlanificationUserAdd(body("DigitalGroupPlanificationUserAdd")).execute().body()!!.use {
            assertEquals("<added/>", it.string())
        }
    }
}
