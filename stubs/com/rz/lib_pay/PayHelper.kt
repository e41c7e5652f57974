// Stand-in for the billing service (not rebuilt here): no store is reached and every purchase
// answers unpaid, unless a test has set answerPaid itself.
package com.rz.lib_pay

import android.app.Activity

object PayHelper {

    /** Only a test sets this to true. */
    var answerPaid = false

    fun purchase(activity: Activity, productId: String, onResult: (paid: Boolean) -> Unit) {
        onResult(answerPaid)
    }
}
