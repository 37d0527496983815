package auth

/** The SNS sign-in listener under the name RequestLoginDialog imports. */
typealias LoginListener = login.LoginListener
