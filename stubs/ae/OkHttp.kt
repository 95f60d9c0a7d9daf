// Binding: okhttp3 types under their lost short names.
package ae

typealias x_2 = okhttp3.OkHttpClient
typealias w_2 = okhttp3.OkHttpClient.Builder
