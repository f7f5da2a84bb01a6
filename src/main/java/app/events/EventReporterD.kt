/*
 * Exposes 19 parameterless methods that each send one report through Reporter.report, passing the
 * tag literal they all share and an empty second string. No fields exist, so nothing needs
 * initialising before the first call and nothing carries over between calls.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Changing the tag means editing each of the 19 literals below, since no constant holds it.
 */
internal object EventReporterD {
  fun reportEvent01() {
    // Returns Unit whatever report returns; a failure inside report propagates unchanged to the
    // caller.
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSVqBqfvNsGPKGTNZTaakj", "")
  }
}
