/*
 * Offers 23 argument-free methods, each making exactly one Reporter.report call with this object's
 * tag and an empty string. Nothing is computed or stored, so callers anywhere in the module can
 * invoke them without setup or ordering.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Being an object, it needs no constructor call; its tag is repeated as a literal in every method
 * rather than kept in one field.
 */
internal object EventReporterB {
  fun reportEvent01() {
    // The second argument is always the empty literal here, so no caller detail is passed along.
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent20() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent21() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent22() {
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }

  fun reportEvent23() {
    // Same body as every other method here, so renaming or adding one needs no other change in
    // this object.
    Reporter.report("CLSHGYmJcQpjOILUq", "")
  }
}
