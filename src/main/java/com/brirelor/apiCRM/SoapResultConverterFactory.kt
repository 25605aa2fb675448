package com.brirelor.apiCRM

import com.google.gson.Gson
import okhttp3.ResponseBody
import org.w3c.dom.Element
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Maps a SOAP reply to the method's declared type. The reply is the usual .asmx envelope,
 * soap:Body > {Op}Response > {Op}Result, whose text is a JSON array; an empty or missing result
 * gives an empty list. Retrofit keeps handling ResponseBody itself.
 */
class SoapResultConverterFactory(private val gson: Gson = Gson()) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        Converter<ResponseBody, Any> { body ->
            val result = body.use { resultText(it) }
            gson.fromJson(if (result.isNullOrBlank()) "[]" else result, type)
        }

    private fun resultText(body: ResponseBody): String? {
        val factory = DocumentBuilderFactory.newInstance()
        factory.isNamespaceAware = true
        val soapBody = factory.newDocumentBuilder().parse(body.byteStream())
            .getElementsByTagNameNS(SOAP_NS, "Body").item(0) as Element? ?: return null
        val response = soapBody.getElementsByTagNameNS("*", "*").item(0) as Element? ?: return null
        val operation = response.localName.removeSuffix("Response")
        return response.getElementsByTagNameNS(response.namespaceURI, operation + "Result").item(0)?.textContent
    }

    private companion object {
        const val SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/"
    }
}
