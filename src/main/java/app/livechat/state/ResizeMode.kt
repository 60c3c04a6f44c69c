/*
 * Two ways to scale video into its view: Crop or Fit.
 */
package app.livechat.state

enum class ResizeMode { Crop, Fit }
