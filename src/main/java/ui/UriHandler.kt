package ui

/** The web view client under the name the payment-method screens use. */
typealias UriHandler = WebViewController
