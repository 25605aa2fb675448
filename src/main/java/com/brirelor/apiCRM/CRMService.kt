/*
 * Declares the SOAP calls the app makes to one CRM web service and builds their request bodies.
 * Every method posts a text/xml body to the same absolute endpoint and differs only in its
 * declared result type. For all but one method, Retrofit hands that type to
 * SoapResultConverterFactory; digitalGroupPlanificationUserAdd instead asks for the raw
 * ResponseBody. Callers build each body with CRMRequestBody, naming the SOAP operation and its
 * parameters, then call the matching method on a service from create. create sends every request
 * through an interceptor that swaps in the configured scheme, host and port while keeping the
 * annotated path.
 */
package com.brirelor.apiCRM

import com.brirelor.apiCRM.response.CRMResponseV2
import com.brirelor.controls.db.crm.groupV2.entities.CategoryTestItem
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroup
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupConversation
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupConversationScope
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupPlanify
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupPlanifyMember
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupPlanifyMemberUsed
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupPlanifyMemberUser
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupPlanifyResponse
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupPlanifyUser
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupSeason
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupTeamListMode
import com.brirelor.controls.db.crm.groupV2.entities.DigitalGroupTest
import com.brirelor.controls.db.crm.profileV2.entities.ContactExt
import com.brirelor.controls.db.crm.profileV2.entities.ContactExtType
import com.brirelor.controls.db.crm.profileV2.entities.ProfileConfig
import com.brirelor.controls.db.crm.profileV2.entities.ProfileData
import com.brirelor.controls.db.crm.profileV2.entities.ProfileQuestionItem
import com.brirelor.controls.db.crm.profileV2.entities.ShareData
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.objects.FormQuestionItem
import com.brirelor.objects.crm.AdsMessage
import com.brirelor.objects.crm.atelier.DynamicFormQuestionLinkedAT

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * URL and headers are identical across all methods, so on the wire the calls differ only by the
 * operation element in the body. A body built for one operation can be passed to any method, and
 * its reply is then read as that method's declared type.
 */
interface CRMService {
    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun crmMyProfileGetDatas(@Body body: RequestBody): Call<List<ProfileData>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun crmMyProfileGetConfig(@Body body: RequestBody): Call<List<ProfileConfig>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun crmMyProfileGetDynamicQuestionItem(@Body body: RequestBody): Call<List<ProfileQuestionItem>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun dynamicformFormList(@Body body: RequestBody): Call<List<Form>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun dynamicformGetQuestionItem(@Body body: RequestBody): Call<List<FormQuestionItem>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun dynamicformGetQuestionLinkedItem(@Body body: RequestBody): Call<List<DynamicFormQuestionLinkedAT>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun submit(@Body body: RequestBody): Call<List<Any>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun shareDatasUpdate(@Body body: RequestBody): Call<List<Any>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun shareDatasTypeUpdate(@Body body: RequestBody): Call<List<Any>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun shareDatasAksAccess(@Body body: RequestBody): Call<List<CRMResponseV2>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun shareDataslist(@Body body: RequestBody): Call<List<ShareData>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupGetList(@Body body: RequestBody): Call<List<DigitalGroup>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupGetTestList(@Body body: RequestBody): Call<List<DigitalGroupTest>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupSaisonList(@Body body: RequestBody): Call<List<DigitalGroupSeason>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupTestUpdate(@Body body: RequestBody): Call<List<CRMResponseV2>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupTestUpdateEnd(@Body body: RequestBody): Call<List<CRMResponseV2>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupGetTestListUser(@Body body: RequestBody): Call<List<DigitalGroupTest>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupGetTeamListMode2(@Body body: RequestBody): Call<List<DigitalGroupTeamListMode>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun listItemList(@Body body: RequestBody): Call<List<CategoryTestItem>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupTestQuestionUpdate(@Body body: RequestBody): Call<List<Any>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationListManager(@Body body: RequestBody): Call<List<DigitalGroupPlanify>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationListUser(@Body body: RequestBody): Call<List<DigitalGroupPlanifyUser>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationMemberListManager(@Body body: RequestBody): Call<List<DigitalGroupPlanifyMember>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationMemberListUser(@Body body: RequestBody): Call<List<DigitalGroupPlanifyMemberUser>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationMemberUsedListManager(@Body body: RequestBody): Call<List<DigitalGroupPlanifyMemberUsed>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationResponseListManager(@Body body: RequestBody): Call<List<DigitalGroupPlanifyResponse>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupGetConversationList(@Body body: RequestBody): Call<List<DigitalGroupConversation>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupGetConversationScopeList(@Body body: RequestBody): Call<List<DigitalGroupConversationScope>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupGetMessageList(@Body body: RequestBody): Call<List<AdsMessage>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationSave(@Body body: RequestBody): Call<List<CRMResponseV2>>

    /**
     * Retrofit's built-in converters take ResponseBody before any added factory, so this reply
     * skips SoapResultConverterFactory and arrives as the raw SOAP envelope; the caller must close
     * it.
     */
    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationUserAdd(@Body body: RequestBody): Call<ResponseBody>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupAddConversation(@Body body: RequestBody): Call<List<AdsMessage>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupModifyConversation(@Body body: RequestBody): Call<List<AdsMessage>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupAddConversationEnd(@Body body: RequestBody): Call<List<AdsMessage>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupAddConversationScope(@Body body: RequestBody): Call<List<CRMResponseV2>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationWeekUpdate(@Body body: RequestBody): Call<List<CRMResponseV2>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun digitalGroupPlanificationWeekUpdateEnd(@Body body: RequestBody): Call<List<CRMResponseV2>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun manageNotifyUserUpdate(@Body body: RequestBody): Call<List<Any>>


    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun contactExtTypeList(@Body body: RequestBody): Call<List<ContactExtType>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun contactExtTypeListField(@Body body: RequestBody): Call<List<FormQuestion>>

    /**
     * Items come back as FormQuestionItem, the same type dynamicformGetQuestionItem and
     * contactExtListFieldItem return.
     */
    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun contactExtTypeListFieldItem(@Body body: RequestBody): Call<List<FormQuestionItem>>


    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun contactExtList(@Body body: RequestBody): Call<List<ContactExt>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun contactExtListField(@Body body: RequestBody): Call<List<FormQuestion>>

    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun contactExtListFieldGroupField(@Body body: RequestBody): Call<List<FormQuestion>>
    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun contactExtListFieldItem(@Body body: RequestBody): Call<List<FormQuestionItem>>


    @Headers("Content-type:text/xml")
    @POST("https://crm.example/services/DigitalizrServiceV1.asmx")
    fun contactExtDelete(@Body body: RequestBody) : Call<List<CRMResponseV2>>

    /**
     * Holds the factory and the body builder; neither keeps state between calls.
     */
    companion object {
        /**
         * The service as the app uses it, replies read by SoapResultConverterFactory. Each request
         * keeps its annotated path and goes to [serverUrl]'s scheme, host and port.
         */
        fun create(serverUrl: String = "https://crm.example/"): CRMService {
            val server = HttpUrl.get(serverUrl)
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request()
                val url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()
                // newBuilder keeps the method, headers and body, replacing only the URL.
                chain.proceed(request.newBuilder().url(url).build())
            }.build()
            // Each create builds its own OkHttpClient, so separately created services do not share
            // connections.
            return Retrofit.Builder().baseUrl(server).client(client)
                    .addConverterFactory(SoapResultConverterFactory()).build().create(CRMService::class.java)
        }

        // nameSpace is the operation element name and lands in the tempuri.org default namespace.
        // Each map entry becomes one child element, in the map's iteration order; mapOf keeps
        // insertion order. Keys are inserted unescaped, so they must already be valid XML names.
        // An empty map yields an operation element with no children. For example, nameSpace "X"
        // with "id" to "a<b" gives "<X>\n<id>a&lt;b</id></X>\n</soap:Body>\n</soap:Envelope>"
        // after the header.
        fun CRMRequestBody(nameSpace: String, params: Map<String, String>): RequestBody {

            // The header declares utf-8 and binds the default namespace, so the operation element
            // and its children need no prefix. nameSpace is inserted unescaped, like the keys, and
            // must be a bare valid XML name.
            val start = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns=\"http://tempuri.org/\">\n<soap:Body>\n<" + nameSpace + ">\n")
            // The closing tag repeats nameSpace whole. If nameSpace held an attribute, such as "X
            // a='1'", the end tag would become "</X a='1'>" and the XML would be malformed.
            val end = "</" + nameSpace + ">\n</soap:Body>\n</soap:Envelope>"
            val paramsString = StringBuffer()
            // A Map holds each key once, so no element repeats; an operation that needs the same
            // parameter twice cannot be sent through this builder.
            for ((key, value) in params) {
                // "&" must be replaced first. Otherwise the "&" added by the later replacements
                // would be escaped again, turning "<" into "&amp;lt;". These five replacements
                // cover every character that is special in element text or attribute values.
                val escapedValue = value
                        .replace("&", "&amp;")
                        .replace("<", "&lt;")
                        .replace(">", "&gt;")
                        .replace("\"", "&quot;")
                        .replace("'", "&apos;")
                // Elements are joined with no separator between them; XML parsers need none
                // between sibling elements.
                paramsString.append("<" + key + ">" + escapedValue + "</" + key + ">")
            }
            val request = start + paramsString.toString() + end
            // When the media type names no charset, OkHttp encodes the string as UTF-8, which
            // agrees with the XML declaration. The content type actually sent is the one from the
            // calling method's @Headers, since Retrofit overrides the body's own.
            return RequestBody.create(MediaType.parse("text/xml"), request)

        }
    }
}
