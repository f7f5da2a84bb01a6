/*
 * Bundles 23 calls to Reporter.report behind separate method names, each passing the same tag
 * literal and an empty second string. The methods take no input and keep no state, so the only
 * thing they share is that literal, and they may be called in any order.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Kotlin object, created once and lazily, so callers need no instance management.
 */
internal object EventReporterH {
  fun reportEvent01() {
    // Any result of report is discarded; this method always returns Unit.
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent20() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent21() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent22() {
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }

  fun reportEvent23() {
    // Same body as the 22 methods above; when the tag is edited, it must be kept in step with
    // theirs.
    Reporter.report("CLSjabmTEFLkUDcOfe", "")
  }
}
