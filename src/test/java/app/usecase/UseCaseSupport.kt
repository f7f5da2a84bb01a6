package app.usecase

import alpha.notion.studio.vpn.waitFor
import io.reactivex.rxjava3.core.Observable
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * What a use case delivered on the main thread.
 */
class Outcome<T : Any>(source: Observable<T>) {
    val values = mutableListOf<T>()
    val errors = mutableListOf<Throwable>()

    init {
        // Waiting stops at the first value or error, so later values may not be in values yet.
        source.subscribe({ values += it }, { errors += it })
        waitFor { values.isNotEmpty() || errors.isNotEmpty() }
    }
}

/**
 * Subscribes and waits until the main thread has had a value or an error.
 */
fun <T : Any> Observable<T>.await() = Outcome(this)

/**
 * Places a document where the API server stand-in reads it.
 */
fun serve(path: String, json: String) {
    // serve("accounts/7.json", ...) writes filesDir/api/accounts/7.json, creating its folders.
    val file = File(RuntimeEnvironment.getApplication().filesDir, "api/$path")
    file.parentFile!!.mkdirs()
    file.writeText(json)
}
