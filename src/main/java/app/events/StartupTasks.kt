package app.events

/**
 * The tasks run once when the app starts: every report of the event reporters, in order.
 */
object StartupTasks {

    /**
     * Every method of each reporter whose name begins with "reportEvent" is called with no
     * arguments; one that takes parameters makes invoke throw.
     */
    fun initAll() {
        listOf(
            EventReporterA, EventReporterB, EventReporterC, EventReporterD, EventReporterE, EventReporterF,
            EventReporterG, EventReporterH, EventReporterI, EventReporterJ, EventReporterK
        ).forEach { reporter ->
            reporter.javaClass.declaredMethods
                .filter { it.name.startsWith("reportEvent") }
                .sortedBy { it.name }
                .forEach { it.invoke(reporter) }
        }
    }
}
