/*
 * A two-field reply record that Gson fills by property name.
 */
package com.brirelor.apiCRM.response

data class CRMResponseV2(val result: Int? = null, val message: String? = null)
