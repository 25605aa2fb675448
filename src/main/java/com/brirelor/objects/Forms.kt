/*
 * Nullable id-and-name records for forms and their questions.
 */
package com.brirelor.objects

data class Form(val formId: Int? = null, val formName: String? = null)

data class FormQuestion(val formQuestionId: Int? = null, val formQuestionName: String? = null)

data class FormQuestionItem(val formQuestionItemId: Int? = null, val formQuestionItemName: String? = null)
