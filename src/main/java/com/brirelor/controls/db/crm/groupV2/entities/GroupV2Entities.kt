/*
 * Plain id-and-name records decoded from CRM JSON. Every field is nullable and defaults to null,
 * so a JSON object without some keys still decodes, and "{}" yields an instance with both fields
 * null.
 */
package com.brirelor.controls.db.crm.groupV2.entities

/**
 * With a default Gson, the JSON keys must match the property names exactly, such as
 * categoryTestItemId.
 */
data class CategoryTestItem(val categoryTestItemId: Int? = null, val categoryTestItemName: String? = null)

/**
 * Data class equality compares id and name. So [{"digitalGroupId":1,"digitalGroupName":"A"}]
 * decodes to a list equal to listOf(DigitalGroup(1, "A")).
 */
data class DigitalGroup(val digitalGroupId: Int? = null, val digitalGroupName: String? = null)

data class DigitalGroupConversation(val digitalGroupConversationId: Int? = null, val digitalGroupConversationName: String? = null)

data class DigitalGroupConversationScope(val digitalGroupConversationScopeId: Int? = null, val digitalGroupConversationScopeName: String? = null)

data class DigitalGroupPlanify(val digitalGroupPlanifyId: Int? = null, val digitalGroupPlanifyName: String? = null)

data class DigitalGroupPlanifyMember(val digitalGroupPlanifyMemberId: Int? = null, val digitalGroupPlanifyMemberName: String? = null)

data class DigitalGroupPlanifyMemberUsed(val digitalGroupPlanifyMemberUsedId: Int? = null, val digitalGroupPlanifyMemberUsedName: String? = null)

data class DigitalGroupPlanifyMemberUser(val digitalGroupPlanifyMemberUserId: Int? = null, val digitalGroupPlanifyMemberUserName: String? = null)

data class DigitalGroupPlanifyResponse(val digitalGroupPlanifyResponseId: Int? = null, val digitalGroupPlanifyResponseName: String? = null)

data class DigitalGroupPlanifyUser(val digitalGroupPlanifyUserId: Int? = null, val digitalGroupPlanifyUserName: String? = null)

data class DigitalGroupSeason(val digitalGroupSeasonId: Int? = null, val digitalGroupSeasonName: String? = null)

data class DigitalGroupTeamListMode(val digitalGroupTeamListModeId: Int? = null, val digitalGroupTeamListModeName: String? = null)

data class DigitalGroupTest(val digitalGroupTestId: Int? = null, val digitalGroupTestName: String? = null)
