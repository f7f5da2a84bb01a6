/*
 * Provides 22 methods that differ only in name: each forwards this object's tag and an empty
 * string to Reporter.report and returns Unit. The object stores nothing, so calls are independent
 * of one another and need no setup or order.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Callers reach it statically as EventReporterG, and internal limits its visibility to the
 * declaring module.
 */
internal object EventReporterG {
  fun reportEvent01() {
    // Exceptions from Reporter.report are not caught here and reach whoever called this method.
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent20() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent21() {
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }

  fun reportEvent22() {
    // Last of the 22; adding another method means copying this body with the same tag literal.
    Reporter.report("CLSbzQjXamgSlMEdM", "")
  }
}
