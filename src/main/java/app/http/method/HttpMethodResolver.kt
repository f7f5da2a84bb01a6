/*
 * Maps a request type to an HTTP method name: GET, PUT, POST, PATCH and DELETE pass through, and
 * anything else becomes GET.
 */
package app.http.method

object HttpMethodResolver {
    fun resolve(apiRequestType: String): String {
        return when (apiRequestType) {
            "GET" -> "GET"
            "PUT" -> "PUT"
            "POST" -> "POST"
            "PATCH" -> "PATCH"
            "DELETE" -> "DELETE"
            else -> "GET"
        }
    }
}
