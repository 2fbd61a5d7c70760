/*
 * Carries a beneficiary's payment and contact details from a response; every field is optional and
 * defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class UserBeneficiaryResponse(
        val vpa: String? = null,
        val ifsc: String? = null,
        val bankAccount: String? = null,
        val phone: String? = null,
        val name: String? = null,
        val email: String? = null,
        val card: String? = null,
        val address: String? = null
)
