/*
 * A nullable id-and-name record that Gson can fill.
 */
package com.brirelor.objects.crm

data class AdsMessage(val adsMessageId: Int? = null, val adsMessageName: String? = null)
