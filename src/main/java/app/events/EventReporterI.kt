/*
 * Offers 22 no-argument methods that each trigger exactly one Reporter.report call, using this
 * object's fixed tag and an empty string. No value flows in from callers and none flows back, so
 * each call is self-contained and the order of calls does not matter here.
 */
package app.events

import app.base.common.core.util.Reporter

/**
 * Singleton scoped to the module; its class initialisation runs once, on first access.
 */
internal object EventReporterI {
  fun reportEvent01() {
    // The empty second argument is a literal, not derived from any state, so it is the same on
    // every call.
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent02() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent03() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent04() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent05() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent06() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent07() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent08() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent09() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent10() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent11() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent12() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent13() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent14() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent15() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent16() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent17() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent18() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent19() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent20() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent21() {
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }

  fun reportEvent22() {
    // A failure in report propagates out of this method unchanged, since there is no try or catch
    // anywhere in this object.
    Reporter.report("CLSnebUqxJadpzCZFgEflUD", "")
  }
}
