// Binding: okhttp3 logging-interceptor types under their lost short names.
package ne

typealias b_2 = okhttp3.logging.HttpLoggingInterceptor
