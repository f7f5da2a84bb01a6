/*
 * Wraps a single fixed tag in 21 named methods, each of which calls Reporter.report with that tag
 * and an empty string and returns nothing. The object keeps no state, so calls need no particular
 * order, and a repeat call simply reports again.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * A singleton initialised by the JVM the first time any method here is used; internal keeps it
 * inside the module.
 */
internal object EventReporterC {
  fun reportEvent01() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent20() {
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }

  fun reportEvent21() {
    // Its arguments match the other twenty methods exactly, so this report cannot be told apart
    // from theirs by its arguments.
    Reporter.report("CLSOTyAziYeOfTGml", "")
  }
}
