/*
 * Defines 20 methods, each a one-line forward to Reporter.report with this object's tag and an
 * empty string. Nothing is stored or computed, so the methods can be called in any order and as
 * often as needed.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * The object declaration gives one shared instance, reachable by name within the module.
 */
internal object EventReporterJ {
  fun reportEvent01() {
    // Repeated calls are not merged or filtered here; each makes its own report call.
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }

  fun reportEvent20() {
    // If the tag literal here is changed, it must still match the other 19.
    Reporter.report("CLSsjnqqvBvkWuQCFdXtI", "")
  }
}
