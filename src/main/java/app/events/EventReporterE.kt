/*
 * Maps 21 method names onto one and the same Reporter.report call, always with this object's tag
 * and an empty string as the second argument. With no fields and no branching, each call's effect
 * depends only on Reporter, and as far as this object is concerned calls may come in any order or
 * concurrently.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Object declaration, so callers reach it as EventReporterE without creating an instance.
 */
internal object EventReporterE {
  fun reportEvent01() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent20() {
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }

  fun reportEvent21() {
    // There is no guard or deduplication: calling this twice makes two report calls.
    Reporter.report("CLSWHXOscjOCJgLSlZpQK", "")
  }
}
