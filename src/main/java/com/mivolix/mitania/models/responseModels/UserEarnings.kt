/*
 * Groups the user's earnings totals, payout totals and available payout, each also in a local
 * form, with a payout flag, a PayPal email and messages. Numbers default to null, the flag to
 * false and the text fields to an empty string.
 */
package com.mivolix.mitania.models.responseModels

data class UserEarnings(
        val totalEarnings: Float? = null,
        val totalPayouts: Float? = null,
        val availablePayout: Float? = null,
        val isPayoutAllowed: Boolean = false,
        val totalPayoutsLocal: Float? = null,
        val totalEarningsLocal: Float? = null,
        val availablePayoutLocal: Float? = null,
        val paypalEmail: String? = "",
        val message: String? = "",
        val messageLocal: String? = ""
) {
    /**
     * Leaves out isPayoutAllowed and messageLocal; a null field prints as the text null, and every
     * line ends in a newline.
     */
    override fun toString(): String {
        return "Total earnings $totalEarnings\n" +
                "Total payout $totalPayouts\n" +
                "Total earning local $totalEarningsLocal\n" +
                "Available earning local $availablePayoutLocal\n" +
                "Total payout local $totalPayoutsLocal\n" +
                "Available Payout $availablePayout \n" +
                "Paypal Email $paypalEmail\n" +
                "Message $message\n"
    }
}
