package Kp

/** The marker annotation that the code names Kp.e_2 (on enum entries): AndroidX's Keep. */
typealias e_2 = androidx.annotation.Keep
