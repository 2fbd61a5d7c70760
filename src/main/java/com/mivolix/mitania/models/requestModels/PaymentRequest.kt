/*
 * Holds optional payout fields, from bank and card details to contact data and transfer mode; all
 * start null except amount, which starts at zero.
 */
package com.mivolix.mitania.models.requestModels

class PaymentRequest(
    var vpa: String? = null,
    var ifsc: String? = null,
    var bankAccount: String? = null,
    var phone: String? = null,
    var name: String? = null,
    var email: String? = null,
    var amount: Float? = 0f,
    var card: String? = null,
    var payoutType: String? = null,
    var transferMode: String? = null,
    var address: String? = null
)
