/*
 * Gives the rest of the module 22 no-argument methods, each of which forwards one fixed tag string
 * and an empty second string to Reporter.report. The object holds no fields, so calls share no
 * state and may run in any order, any number of times.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Kotlin object: a single instance created on first access and visible only inside this module.
 */
internal object EventReporterA {
  fun reportEvent01() {
    // Any result of report is dropped, and anything it throws reaches the caller because nothing
    // here catches it.
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent20() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent21() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }

  fun reportEvent22() {
    Reporter.report("CLSBAgXvTulLoKA", "")
  }
}
