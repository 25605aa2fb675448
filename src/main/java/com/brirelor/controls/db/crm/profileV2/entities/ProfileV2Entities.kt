/*
 * Nullable id-and-name records for profile and sharing data. Each defaults both fields to null, so
 * Gson builds them from JSON objects with some keys absent.
 */
package com.brirelor.controls.db.crm.profileV2.entities

data class ContactExt(val contactExtId: Int? = null, val contactExtName: String? = null)

data class ContactExtType(val contactExtTypeId: Int? = null, val contactExtTypeName: String? = null)

data class ProfileConfig(val profileConfigId: Int? = null, val profileConfigName: String? = null)

data class ProfileData(val profileDataId: Int? = null, val profileDataName: String? = null)

data class ProfileQuestionItem(val profileQuestionItemId: Int? = null, val profileQuestionItemName: String? = null)

data class ShareData(val shareDataId: Int? = null, val shareDataName: String? = null)
