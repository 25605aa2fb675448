/*
 * One row of the HowToResponse table, with fields that cannot be null.
 */
package com.brirelor.objects.howto

data class HowToResponse(val howToQuestionId: Int, val howToResponseId: Int, val howToResponseText: String)
