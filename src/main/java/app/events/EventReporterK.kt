/*
 * Supplies 22 parameterless methods, each of which calls Reporter.report with the same tag literal
 * and an empty second argument and returns Unit. The object carries no fields, so there is no
 * state to initialise, share or reset, and no call depends on another having run first.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Internal object: one lazily created instance, not visible outside the module.
 */
internal object EventReporterK {
  fun reportEvent01() {
    // Whatever report returns is ignored, and any exception it throws goes straight back to the
    // caller.
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent02() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent03() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent04() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent05() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent06() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent07() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent08() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent09() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent10() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent11() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent12() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent13() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent14() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent15() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent16() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent17() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent18() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent19() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent20() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent21() {
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }

  fun reportEvent22() {
    // Final method; its body is the same as the 21 above, so a new method would copy it unchanged.
    Reporter.report("CLStthldxfMWJmsgxp", "")
  }
}
