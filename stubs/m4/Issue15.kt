// Binding: media3-datasource's HTTP status error under its lost short name (issue 15).
package m4

typealias t_2 = androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException

/** InvalidResponseCodeException.responseCode */
val androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException.p: Int get() = responseCode
