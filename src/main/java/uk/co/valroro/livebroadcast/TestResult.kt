package uk.co.valroro.livebroadcast

/**
 * Told when the bandwidth test before a broadcast could not be completed.
 */
interface TestResult {
    fun fail()
}
