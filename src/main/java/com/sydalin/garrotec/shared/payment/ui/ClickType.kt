package com.sydalin.garrotec.shared.payment.ui

/** What the user tapped on the payment screens. */
enum class ClickType {
    UPI,
    CREDIT_CARD,
    NET_BANKING,
    PAYTM,
    PLAY_STORE,
    RAZOR_PAY,
    SINGLE_COURSE_PAY,
    SINGLE_COURSE_BACK
}
