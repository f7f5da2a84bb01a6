/*
 * Checks that each of the five upper-case method names maps to itself, and that any other value,
 * lower case included, resolves to GET.
 */
package app.http.method

import org.junit.Assert.assertEquals
import org.junit.Test

class HttpMethodResolverTest {

    @Test
    fun mapsEachKnownTypeAndFallsBackToGet() {
        for (type in listOf("GET", "PUT", "POST", "PATCH", "DELETE")) {
            assertEquals(type, HttpMethodResolver.resolve(type))
        }
        for (type in listOf("OPTIONS", "post", "")) {
            assertEquals("GET", HttpMethodResolver.resolve(type))
        }
    }
}
