package app.remote

/**
 * The card-registration web page's repository; PostUrlCardAddWebViewUseCase holds it and calls
 * no member of it.
 */
interface PaymentWebRepository
