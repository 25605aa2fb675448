/*
 * A nullable id-and-name record that Gson can fill.
 */
package com.brirelor.objects.crm.atelier

data class DynamicFormQuestionLinkedAT(val dynamicFormQuestionLinkedATId: Int? = null, val dynamicFormQuestionLinkedATName: String? = null)
