/*
 * Holds 20 methods without parameters or results, each calling Reporter.report once with the fixed
 * tag used throughout this object and an empty second argument. There is no shared state, no
 * required call order and no input to validate.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Internal singleton; the JVM runs its initialisation once, on first use.
 */
internal object EventReporterF {
  fun reportEvent01() {
    // Nothing here catches exceptions, so an error from report surfaces at the caller.
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }

  fun reportEvent20() {
    // Like the others, this passes nothing from the caller, so every invocation sends identical
    // arguments.
    Reporter.report("CLSaDkTkDtlwDzjYd", "")
  }
}
